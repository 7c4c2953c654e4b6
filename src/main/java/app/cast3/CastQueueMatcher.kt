/*
 * Tells whether the remote cast queue holds the same sources, in the same order, as the local
 * list. It checks the item count first and then compares each source URL with the matching item's
 * contentId.
 */
package app.cast3

import app.playback3.DefaultSource
import app.playback3.PlayerSource
import com.bitmovin.player.api.casting.RemoteControlConfig
import kotlinx.coroutines.withContext
import tracking.DependencyCreator

internal class CastQueueMatcher(
    private val sources: ArrayList<PlayerSource>,
    private val remoteControlConfig: RemoteControlConfig,
    private val dependencyCreator: DependencyCreator
) {

    suspend fun matchesQueue(queue: CastQueue): Boolean {
        if (queue.mediaQueue.itemCount != sources.size) return false
        queue.use {
            // Each source is cast to DefaultSource, so any other PlayerSource type throws a
            // ClassCastException.
            val list = sources.map { CastSourceItem((it as DefaultSource).sourceConfig, remoteControlConfig) }
            if (list.isEmpty()) return true
            for ((index, value) in list.withIndex()) {
                // For example, with three local sources and a three-item queue whose second
                // contentId differs, this returns false at index 1. A null item also returns
                // false.
                val castQueueItem = withContext(queue.dependencies.threads.main.dispatcher) {
                    queue.mediaQueue.getItemAtIndex(index)
                } ?: return false
                castQueueItem.media?.let {
                    if (value.sourceConfig.url != it.contentId) return false
                } ?: return false
            }
        }
        return true
    }

}
