package app.selector

/** Settings of a selector; a disabled selector ignores clicks. */
data class SelectorSettings(val disabled: Boolean = false)
