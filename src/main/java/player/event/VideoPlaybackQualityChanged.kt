/*
 * Records a change of the video quality being played as a player event. The old and new qualities
 * may each be null, and they are compared in order.
 */
package player.event

import com.bitmovin.player.api.media.video.quality.VideoQuality

class VideoPlaybackQualityChanged(
    val oldVideoQuality: VideoQuality?,
    val newVideoQuality: VideoQuality?
) : PlayerEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlaybackQualityChanged) return false

        if (oldVideoQuality != other.oldVideoQuality) return false
        if (newVideoQuality != other.newVideoQuality) return false

        return true
    }

    override fun hashCode(): Int {
        // A null old quality contributes 0, so (null, B) hashes to the hash of B alone.
        var result = oldVideoQuality?.hashCode() ?: 0
        result = 31 * result + (newVideoQuality?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoPlaybackQualityChanged(oldVideoQuality=$oldVideoQuality, newVideoQuality=$newVideoQuality)"
    }


}
