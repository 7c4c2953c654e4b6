package app.picker

/** The event a picker sends when one of its options is clicked. */
class PickerClick
