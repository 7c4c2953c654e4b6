/*
 * Reads and sets the ExoPlayer position and duration in seconds, running each player access
 * through exoPlayer.execute. Reads map the TIME_UNSET sentinel to null, and seekTo maps a null
 * time back to it.
 */
package app.player.flow

import app.player.exo.ExoPlayer
import tracking.toPlayerTime

// Value the player reports when a time is not known.
private const val TIME_UNSET = -9223372036854775807L

class PlayerClock(val exoPlayer: ExoPlayer) {

    suspend fun getCurrentPosition(): Double? =
        exoPlayer.execute { exoPlayer.player.currentPosition }
            .takeIf { it != TIME_UNSET }
            ?.let { it / 1000 / 1000.0 }

    suspend fun seekTo(time: Double?) {
        val position = if (time != null) toPlayerTime(time) else TIME_UNSET
        exoPlayer.execute { exoPlayer.player.seekTo(position) }
    }

    suspend fun getDuration(): Double? =
        exoPlayer.execute { exoPlayer.player.duration }
            .takeIf { it != TIME_UNSET }
            ?.let { it / 1000 / 1000.0 }
}
