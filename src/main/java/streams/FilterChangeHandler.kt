/*
 * Serves as a filter arrow's onClick; every kind except 1, including 0, steps back.
 */
package streams

/** Steps the stream filter: [kind] 1 sends [StreamEvent.NextFilter], any other kind [StreamEvent.PreviousFilter]. */
class FilterChangeHandler(
    private val onEvent: (Any?) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onEvent(if (kind == 1) StreamEvent.NextFilter else StreamEvent.PreviousFilter)
    }
}
