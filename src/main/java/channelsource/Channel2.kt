/*
 * Queues screen events so that a single reader can take them in order.
 */
package channelsource

import channels.ChannelEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** A buffered channel of [ChannelEvent]s: the screen sends into it, one collector reads [events]. */
class Channel2 {
    /**
     * With unlimited capacity, a send never waits and never drops an event for lack of room.
     */
    private val channel = Channel<ChannelEvent>(Channel.UNLIMITED)

    /** The events in the order they were sent; each is delivered to one collector. */
    val events: Flow<ChannelEvent> = channel.receiveAsFlow()

    /** Queues [event]; false once the channel is closed. */
    fun send(event: ChannelEvent): Boolean = channel.trySend(event).isSuccess

    /**
     * After close, sends fail, and the events flow completes once the events already queued have
     * been read.
     */
    fun close() {
        channel.close()
    }
}
