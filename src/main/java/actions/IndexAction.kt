package actions

/** Selects the item at [index]; [kind] tells which list it is in. */
data class IndexAction(val index: Int, val kind: Int)
