package app.cast3

import app.scope.AppCoroutineScope
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import scoping.createNamedScope

class MediaQueueWrapper(
    val queue: MediaQueue,
    private val coroutineScope: AppCoroutineScope,
) : MediaQueue.Callback(), AdItemStateMap {

    private val scope = coroutineScope.createNamedScope("MediaQueueWrapper")
    /**
     * Every waiting loader sees each updated index, so a loader waiting for one index does not take
     * the update another loader waits for; an index with no loader waiting is dropped.
     */
    val updates = MutableSharedFlow<Int>()

    init {
        queue.registerCallback(this)
    }

    /**
     * Unregisters first so no new updates are queued, then cancels emits still pending in the
     * scope.
     */
    override fun close() {
        queue.unregisterCallback(this)
        scope.cancel()
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {}

    override fun itemsReloaded() {}

    override fun itemsRemovedAtIndexes(indexes: IntArray) {}

    /**
     * Emits from a coroutine so the callback returns at once instead of waiting for the loaders.
     */
    override fun itemsUpdatedAtIndexes(indexes: IntArray) {
        scope.launch {
            for (index in indexes) {
                updates.emit(index)
            }
        }
    }

    override fun mediaQueueChanged() {}

    override fun mediaQueueWillChange() {}
}
