/*
 * Pairs a queue message type with an optional replay event payload.
 */
package app.replay

internal data class WriteQueueMessage(
    val type: DefaultImaAdBreakSurrogateSerializer,
    val data: ReplayEvent?
)
