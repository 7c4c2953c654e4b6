/*
 * A read-only view of the single managed player: screens observe its playback state, current media
 * and progress as StateFlows without controlling it.
 */
package player

import app1001.common.domain.model.Media
import kotlinx.coroutines.flow.StateFlow

/** Owns the app's one player and exposes its state for screens outside the player. */
interface PlayerManager {
    val player: ManagedPlayer
}

/** The observable state of the managed player. */
interface ManagedPlayer {
    val playbackState: StateFlow<ManagedPlaybackState>
    /**
     * Null means no media is current.
     */
    val currentMedia: StateFlow<Media?>
    val progress: StateFlow<PlaybackProgress>
}

enum class ManagedPlaybackState { IDLE, BUFFERING, PLAYING, PAUSED, ENDED }

/** Position and duration of the current media, in milliseconds. */
data class PlaybackProgress(val position: Long = 0L, val duration: Long = 0L)
