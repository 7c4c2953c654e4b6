package app.playback3

import app.mapping.isPlaybackActive
import app.player.exo.ToggleCommand
import app.player.exo.TrackQuery
import app.player.seek.PlaybackStatus

/**
 * Re-applies the player's queried entries with a flag that is off while playWhenReady
 * is set and the playback status is not active, and on otherwise.
 */
internal suspend fun PlaybackService2.syncPlaybackState(playWhenReady: Boolean, playbackState: PlaybackStatus) {
    // Both branches query the same entries; only the flag differs, false when playback is wanted
    // but not yet active.
    if (playWhenReady && !playbackState.isPlaybackActive()) {
        val entries = exoPlayer.runOnAppThread(
            TrackQuery(exoPlayer, 14)
        ) as List<*>
        exoPlayer.awaitOnAppThread(
            ToggleCommand(
                1,
                entries,
                false
            )
        )
    } else {
        val entries = exoPlayer.runOnAppThread(
            TrackQuery(exoPlayer, 14)
        ) as List<*>
        exoPlayer.awaitOnAppThread(
            ToggleCommand(
                1,
                entries,
                true
            )
        )
    }
}
