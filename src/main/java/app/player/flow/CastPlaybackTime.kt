/*
 * Supplies playback time for a cast session: on construction it subscribes to PlayerState messages
 * from the cast messaging service, routing them to an onPlayerState handler by name, and dispose
 * unsubscribes. getCurrentTime returns the stored currentTime field, and getDuration always
 * returns zero.
 */
package app.player.flow

import app.cast3.CastMessagingService
import com.bitmovin.player.event.PrivateCastEvent
import app.ui.LambdaDispatcher

class CastPlaybackTime(
    val castMessagingService: CastMessagingService,
) : PlaybackTimeProvider {

    /**
     * Read by getCurrentTime; it stays at zero until something assigns it.
     */
    @JvmField
    var currentTime: Double = 0.0

    init {
        val onPlayerState = LambdaDispatcher(
            1,
            this,
            CastPlaybackTime::class.java,
            "onPlayerState",
            "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent\$PlayerState;)V",
            0,
            25,
        )
        castMessagingService.addListener(PrivateCastEvent.PlayerState::class, onPlayerState)
    }

    override fun dispose() {
        val onPlayerState = LambdaDispatcher(
            1,
            this,
            CastPlaybackTime::class.java,
            "onPlayerState",
            "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent\$PlayerState;)V",
            0,
            26,
        )
        castMessagingService.removeListener(onPlayerState)
    }

    override fun getCurrentTime(): Double {
        return currentTime
    }

    override fun getDuration(): Double {
        return 0.0
    }
}
