package streams

/** What a stream screen's filter bar and dialog send to the screen's event callback. */
sealed interface StreamEvent {
    /** The filter at [index] (0 to 3) was chosen. */
    data class SelectFilter(val index: Int) : StreamEvent

    /** Move to the next filter. */
    data object NextFilter : StreamEvent

    /** Move back to the previous filter. */
    data object PreviousFilter : StreamEvent

    /** The dialog was confirmed. */
    data object ConfirmDialog : StreamEvent

    /** The dialog was dismissed. */
    data object DismissDialog : StreamEvent
}
