/*
 * Routes refreshed timelines by kind. Kind 0 transforms the timeline for a ManagedMediaSource,
 * records it in the period manager and forwards it to the player's caller. Other kinds pass the
 * untouched timeline to a composite source, with payload as the child id.
 */
package app.playback

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.MediaSource

class SourceCallbackAdapter(
    val target: MediaSource,
    val payload: Any,
    val kind: Int
) : MediaSource.MediaSourceCaller {

    override fun onSourceInfoRefreshed(source: MediaSource, wrappedTimeline: Timeline) {
        when(kind){
            0 -> {
                target as ManagedMediaSource
                payload as MediaSource.MediaSourceCaller
                val newTimeline = target.timelineTransform.invoke(wrappedTimeline) as Timeline
                target.periodManager.run {
                    val previous = latestTimeline
                    latestTimeline = newTimeline
                    // On the first timeline, or when the previous timeline's h() is 0, a
                    // createPeriod or releasePeriod already in progress finishes before the caller
                    // is notified.
                    if (previous == null || previous.h() == 0) {
                        // Waits for any thread currently holding the period manager's lock.
                        synchronized(this) {}
                    }
                }
                payload.onSourceInfoRefreshed(target, newTimeline)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as CompositeMediaSource<Any?>).onChildSourceInfoRefreshed(payload, source, wrappedTimeline)
            }
        }
    }
}
