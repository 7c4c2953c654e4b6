/*
 * Turns a filter index into a SelectFilter event and hands it to onEvent.
 */
package handlers

import streams.StreamEvent

/** Sends the choice of the filter at an index to [onEvent] as [StreamEvent.SelectFilter]; [kind] tags the action. */
class EventAction(
    private val onEvent: (Any?) -> Unit,
    val kind: Int,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onEvent(StreamEvent.SelectFilter(index))
    }
}
