package app.ui

/**
 * Releases focus through [focusManager], then runs [action]; every [type] does the same.
 */
class ReleaseThenRunLambda(
    val focusManager: m0.h_2,
    val action: () -> Any?,
    val type: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Focus is released before the action runs, so the action sees the state with focus
        // already cleared.
        m0.h_2.a(focusManager)
        action.invoke()
        return Unit
    }
}
