/*
 * Source-scoped action carrying a mutable ArrayList of side-loaded subtitle tracks, with equality
 * and hash derived from the id and the list contents.
 */
package app.player.state3

internal class SetSideLoadedSubtitleTracks(
    val sourceId: String,
    val tracks: ArrayList<SideloadedSubtitleTrack>,
) : SourceAction() {
    /**
     * The source id alone; track details go only into toString.
     */
    override fun getText(): String = sourceId

    override fun toString(): String = "SetSideLoadedSubtitleTracks(sourceId=$sourceId, tracks=$tracks)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetSideLoadedSubtitleTracks) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        // Element-wise, order-sensitive comparison, so two separate lists with the same tracks in
        // the same order count as equal.
        if (tracks != other.tracks) {
            return false
        }
        return true
    }

    /**
     * Computed from the list contents at call time, so the result follows whatever the list holds
     * when it is called.
     */
    override fun hashCode(): Int =
        (sourceId.hashCode() * 31) + tracks.hashCode()
}
