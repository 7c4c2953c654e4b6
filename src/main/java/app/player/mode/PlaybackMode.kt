/*
 * Lists the four playback locations, including the two cast-transition states; it has no
 * behaviour.
 */
package app.player.mode

/**
 * Where playback runs: on this device (LOCAL) or on a cast receiver (REMOTE), with the two
 * transitions between them while a cast session starts or ends.
 */
enum class PlaybackMode {
    LOCAL,
    REMOTE,
    CONNECTING,
    DISCONNECTING,
}
