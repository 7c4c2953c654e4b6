package app.ui

/**
 * Releases focus through [focusManager], then runs [action]; every [type] does the same.
 */
class ReleaseThenRunLambda(
    val focusManager: androidx.compose.ui.focus.FocusManager,
    val action: () -> Any?,
    val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Focus is released before the action runs, so the action sees the state with focus
        // already cleared.
        focusManager.clearFocus()
        action.invoke()
        return Unit
    }
}
