/*
 * Source-scoped action carrying a nullable SubtitleTrack chosen remotely, with value equality over
 * both fields so two instances built from the same source and track compare equal.
 */
package app.player.state3

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

internal class SetRemoteSelectedSubtitleTrack(
    val sourceId: String,
    val subtitleTrack: SubtitleTrack?,
) : SourceAction() {
    /**
     * The text is the source id alone, so the track does not appear in it.
     */
    override fun getText(): String = sourceId

    override fun toString(): String = "SetRemoteSelectedSubtitleTrack(sourceId=$sourceId, subtitleTrack=$subtitleTrack)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The type check keeps this apart from SetSelectedSubtitleTrack, even when both carry the
        // same source and track.
        if (other !is SetRemoteSelectedSubtitleTrack) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        if (subtitleTrack != other.subtitleTrack) {
            return false
        }
        return true
    }

    /**
     * A null track adds 0, so for sourceId "a" (hash 97) with no track the result is 97 * 31 =
     * 3007.
     */
    override fun hashCode(): Int =
        (sourceId.hashCode() * 31) + (subtitleTrack?.hashCode() ?: 0)
}
