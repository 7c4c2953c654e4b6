/*
 * Identifies playback of a playlist by its period uid.
 */
package app.playback

internal data class PlaylistIdentifier(val uid: Any) : PlaybackIdentifier() {

    override fun toString() = "Playlist(uid=$uid)"
}
