/*
 * Names a playback analytics event from a numeric kind and attaches the player's tracking
 * parameters to it.
 */
package player

import app.analytics.AnalyticsEvent
import video.VideoPlayerViewModel

/**
 * Fills in a playback analytics event of [viewModel]'s player: [kind] selects the name (the same
 * names by index as the player screen's tracking lambda, PlayerTrackingLambda), and the event
 * carries the player's tracking parameters (position...).
 */
class PlayerAction(private val viewModel: VideoPlayerViewModel, val kind: Int) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // A kind not listed here, such as 0, 1 or 5, becomes playback.complete, and kinds 6 and 8
        // share playback.play.
        event.name = when (kind) {
            2 -> "playback.pause"
            3 -> "play_pause"
            4 -> "playback.resume"
            6, 8 -> "playback.play"
            7 -> "playback_started"
            9 -> "playback.seekStart"
            10 -> "playback.seekComplete"
            11 -> "playback.bufferComplete"
            else -> "playback.complete"
        }
        // Every tracking parameter is copied onto the event as a property, after the name has been
        // set.
        viewModel.trackingParams.forEach { (key, value) -> event.putProperty(key, value) }
    }
}
