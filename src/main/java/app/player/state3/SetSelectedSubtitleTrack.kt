/*
 * Source-scoped action naming the selected SubtitleTrack for one source, where a null track is a
 * valid value and value equality covers both fields.
 */
package app.player.state3

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

internal class SetSelectedSubtitleTrack(
    val sourceId: String,
    val subtitleTrack: SubtitleTrack?,
) : SourceAction() {
    /**
     * Returns just the source id; the chosen track is left out.
     */
    override fun getText(): String = sourceId

    override fun toString(): String = "SetSelectedSubtitleTrack(sourceId=$sourceId, subtitleTrack=$subtitleTrack)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Instances of SetRemoteSelectedSubtitleTrack never match here, even with equal fields.
        if (other !is SetSelectedSubtitleTrack) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        // Two null tracks compare equal, so repeated "no subtitle" actions for one source are
        // equal.
        if (subtitleTrack != other.subtitleTrack) {
            return false
        }
        return true
    }

    /**
     * Null adds 0; with sourceId "a" (hash 97) and no track the hash is 3007.
     */
    override fun hashCode(): Int = (sourceId.hashCode() * 31) + (subtitleTrack?.hashCode() ?: 0)
}
