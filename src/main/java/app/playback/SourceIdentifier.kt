/*
 * Identifies playback of a single source by its period uid.
 */
package app.playback

internal data class SourceIdentifier(val uid: Any) : PlaybackIdentifier() {

    override fun toString() = "Source(uid=$uid)"
}
