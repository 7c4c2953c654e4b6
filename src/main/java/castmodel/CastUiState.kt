/*
 * Models the cast UI's state as immutable data. CastUiState holds the connection state, the
 * session and a PlaybackState, which in turn holds a MediaInfoState. Every field has a default, so
 * an empty value needs no arguments. The extra getters only give second names to existing fields
 * and store nothing.
 */
package castmodel

import com.google.android.gms.cast.framework.CastSession

/**
 * What the cast delegate knows of the Cast session: the connection state, the current session (null
 * when none) and the playback on the receiver.
 */
data class CastUiState(
    val castState: CastState = CastState.UNKNOWN,
    val session: CastSession? = null,
    val playback: PlaybackState = PlaybackState(),
) {
    /** The connection state ([castState]). */
    val connectionState: CastState get() = castState

    /** The receiver's playback ([playback]). */
    val playerState: PlaybackState get() = playback

    companion object {
        /**
         * Equals any CastUiState() built from defaults, because data classes compare by value:
         * unknown state, no session and empty playback.
         */
        val EMPTY = CastUiState()
    }
}

/** Playback on the receiver: the media, the player state, ad and live flags, and the progress. */
data class PlaybackState(
    val mediaInfo: MediaInfoState = MediaInfoState.EMPTY,
    val playerState: PlayerState = PlayerState.UNKNOWN,
    val isPlayingAd: Boolean = false,
    val isLiveStream: Boolean = false,
    val progressMs: Long = 0L,
    val durationMs: Long = 0L,
) {
    /** The player state ([playerState]). */
    val playbackState: PlayerState get() = playerState

    /** The media on the receiver ([mediaInfo]). */
    val media: MediaInfoState get() = mediaInfo
}
