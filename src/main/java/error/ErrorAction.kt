/*
 * Fills an analytics event it is handed with the player view model's tracking parameters and the
 * error's code and message, and sets the event's name itself.
 */
package error

import app.analytics.AnalyticsEvent
import com.bitmovin.player.api.event.PlayerEvent
import video.VideoPlayerViewModel

/**
 * Fills in the "app_error" event of a player error; [kind] 19: the player reported [error] while
 * [viewModel] played, so the event carries the player's tracking parameters and the error.
 */
class ErrorAction(val kind: Int, private val viewModel: VideoPlayerViewModel, private val error: PlayerEvent.Error) :
    (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "app_error"
        viewModel.trackingParams.forEach { (key, value) -> event.putProperty(key, value) }
        event.putProperty("error_code", error.code.toString())
        event.putProperty("error_message", error.message)
        // The exception is a new one built from the message alone, so its stack trace belongs to
        // this call rather than to the player.
        event.exception = Exception(error.message)
    }
}
