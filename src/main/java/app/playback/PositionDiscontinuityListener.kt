/*
 * Turns player position discontinuities into PlaybackSourceEvents in the owner's store. Each event
 * pairs the source id of the new window's media item with a playlist or source identifier built
 * from the new period uid.
 */
package app.playback

import android.util.Pair

import androidx.media3.common.Player.PositionInfo
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime

import app.player.exo.getWindowAt
import app.player.exo.mediaItemSourceId

import app.player.state3.PlaybackSourceEvent

/**
 * Listens for changes in playback position for emitting [PlaybackSourceEvent].
 */
internal class PositionDiscontinuityListener(private val owner: PlayerListenerRegistration) : AnalyticsListener {

    override fun onPositionDiscontinuity(eventTime: EventTime, oldPosition: PositionInfo, newPosition: PositionInfo, reason: Int) {
        // No event is emitted when the new position has no period uid.
        val id = newPosition.periodUid ?: return

        // Nor when the current timeline has no window at the new media item index.
        val window = eventTime.currentTimeline.getWindowAt(newPosition.mediaItemIndex) ?: return

        val sourceId = mediaItemSourceId(window.mediaItem)

        // A Pair period uid identifies a playlist, anything else a single source.
        val playbackIdentifier = when (id) {
            is Pair<*, *> -> PlaylistIdentifier(id)
            else -> SourceIdentifier(id)
        }
        // Emitted for every reason value; reason is never checked.
        owner.store.emit(PlaybackSourceEvent(sourceId, playbackIdentifier))
    }
}
