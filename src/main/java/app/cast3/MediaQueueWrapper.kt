package app.cast3

import app.scope.AppCoroutineScope
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import scoping.createNamedScope

class MediaQueueWrapper(
    val queue: MediaQueue,
    private val coroutineScope: AppCoroutineScope,
) : MediaQueue.Callback(), AdItemStateMap {

    private val scope = coroutineScope.createNamedScope("MediaQueueWrapper")
    /**
     * Rendezvous channel: each send suspends until a loader receives it, so indexes are handed
     * over one at a time.
     */
    val updatesChannel: Channel<Int> = Channel()

    init {
        queue.registerCallback(this)
    }

    /**
     * Unregisters first so no new updates are queued, then closes the channel and cancels sends
     * still pending in the scope.
     */
    override fun close() {
        queue.unregisterCallback(this)
        updatesChannel.close()
        scope.cancel()
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {}

    override fun itemsReloaded() {}

    override fun itemsRemovedAtIndexes(indexes: IntArray) {}

    /**
     * Sends from a coroutine so the callback returns at once instead of blocking on the channel.
     */
    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        scope.launch {
            for (index in indexes) {
                updatesChannel.send(index)
            }
        }
    }

    override fun mediaQueueChanged() {}

    override fun mediaQueueWillChange() {}
}
