/*
 * Source-scoped action holding the selected VideoQuality for one source; unlike the download
 * variant the quality cannot be null, and equality covers both fields.
 */
package app.player.state3

import com.bitmovin.player.api.media.video.quality.VideoQuality

internal class SetSelectedVideoQuality(
    val sourceId: String,
    val videoQuality: VideoQuality,
) : SourceAction() {
    /**
     * Only the source id; the quality is not part of the text.
     */
    override fun getText(): String = sourceId

    override fun toString(): String = "SetSelectedVideoQuality(sourceId=$sourceId, videoQuality=$videoQuality)"

    /**
     * Kept in step with equals: both use sourceId and videoQuality, and equal actions yield the
     * same hash.
     */
    override fun hashCode(): Int = (sourceId.hashCode() * 31) + videoQuality.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetSelectedVideoQuality) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        // Relies on VideoQuality's own equals to decide whether two qualities match.
        if (videoQuality != other.videoQuality) {
            return false
        }
        return true
    }
}
