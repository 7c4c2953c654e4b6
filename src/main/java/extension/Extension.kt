package extension

/** The content of a VMAP `vmap:Extensions` element. */
data class Extension(val content: String)
