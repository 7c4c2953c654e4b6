/*
 * Source-scoped action carrying the list of remote subtitle tracks for one source, with equality
 * and hash built from the id and the whole list.
 */
package app.player.state3

internal class SetRemoteSubtitleTracks(
    val sourceId: String,
    val tracks: List<RemoteSubtitleTrack>,
) : SourceAction() {
    /**
     * Only the source id is returned, whatever the list holds.
     */
    override fun getText(): String = sourceId

    override fun toString(): String = "SetRemoteSubtitleTracks(sourceId=$sourceId, tracks=$tracks)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetRemoteSubtitleTracks) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        // List equality compares element by element in order, so the same tracks in another order
        // make the actions unequal.
        if (tracks != other.tracks) {
            return false
        }
        return true
    }

    /**
     * Follows the list's contents, so an empty list contributes the same value each time.
     */
    override fun hashCode(): Int =
        (sourceId.hashCode() * 31) + tracks.hashCode()
}
