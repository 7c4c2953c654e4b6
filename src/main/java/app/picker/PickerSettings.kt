package app.picker

/** Settings of a picker; a disabled picker ignores clicks. */
data class PickerSettings(val disabled: Boolean = false)
