package app.cast3

import com.google.android.gms.cast.MediaQueueItem
import kotlinx.coroutines.flow.first

class MediaQueueItemLoader(
    private val wrapper: MediaQueueWrapper,
    private val index: Int,
) {

    suspend fun load(): MediaQueueItem? {
        val queue = wrapper.queue

        queue.getItemAtIndex(index)?.let { item ->
            return item
        }

        // An index outside the queue's item count is never reported as updated, so waiting would
        // never end; return null at once.
        if (index !in 0 until queue.getItemCount()) {
            return null
        }

        // Waits until the queue reports this index as updated; updates for other indexes are
        // skipped here and still reach the loaders waiting for them.
        wrapper.updates.first { updatedIndex -> updatedIndex == index }
        return queue.getItemAtIndex(index)
    }
}
