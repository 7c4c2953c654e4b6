/*
 * Source-scoped action setting the video download quality for one source; a null quality is
 * allowed, and equality covers both fields.
 */
package app.player.state3

import com.bitmovin.player.api.media.video.quality.VideoQuality

internal class SetVideoDownloadQuality(
    val sourceId: String,
    val downloadQuality: VideoQuality?,
) : SourceAction() {
    /**
     * Returns the source id, never the quality.
     */
    override fun getText(): String = sourceId

    override fun toString(): String = "SetVideoDownloadQuality(sourceId=$sourceId, downloadQuality=$downloadQuality)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetVideoDownloadQuality) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        // Two null qualities are equal, so repeated "no download quality" actions for a source
        // match.
        if (downloadQuality != other.downloadQuality) {
            return false
        }
        return true
    }

    /**
     * Null contributes 0: sourceId "a" (hash 97) with a null quality gives 3007, while any
     * non-null quality adds its own hash.
     */
    override fun hashCode(): Int =
        (sourceId.hashCode() * 31) + (downloadQuality?.hashCode() ?: 0)
}
