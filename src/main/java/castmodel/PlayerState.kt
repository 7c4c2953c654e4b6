/*
 * Lists the receiver's player states; UNKNOWN is PlaybackState's default.
 */
package castmodel

/** The receiver's player state (the framework's MediaStatus player states). */
enum class PlayerState {
    UNKNOWN,
    IDLE,
    PLAYING,
    PAUSED,
    BUFFERING,
    LOADING,
}
