package app.player.flow

import app.player.events.FlowSink

/**
 * Collects the player's playback position flow.
 */
class PlaybackPositionCollector(private val owner: PlaybackService) {
    suspend operator fun invoke() {
        // Suspends for as long as the position flow keeps emitting.
        owner.exoPlayer.playbackState.position.flow.collect(FlowSink(owner, 3))
    }
}
