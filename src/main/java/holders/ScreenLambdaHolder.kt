/*
 * Binds a channel event to its channel as a callable; the answer is whatever channel.send returns.
 */
package holders

import channels.ChannelEvent
import channelsource.Channel2

/**
 * An [event] bound to the [channel] it goes to, with the value it was made with ([extra]) and the
 * [kind] of lambda that made it; invoking it sends the event and answers whether it was queued.
 */
class ScreenLambdaHolder(
    val extra: Any?,
    val kind: Int,
    val channel: Channel2,
    val event: ChannelEvent,
) : () -> Boolean {
    override fun invoke(): Boolean = channel.send(event)
}
