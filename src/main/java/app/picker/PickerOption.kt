package app.picker

/** One option a picker offers, with the value sent when it is clicked. */
data class PickerOption(val value: Any?)
