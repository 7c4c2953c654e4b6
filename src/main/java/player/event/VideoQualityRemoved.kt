/*
 * Reports that one video quality was removed as a timed value event; equality, hash and text
 * depend only on that non-null quality.
 */
package player.event

import com.bitmovin.player.api.media.video.quality.VideoQuality

class VideoQualityRemoved(
    val videoQuality: VideoQuality
) : TimedValueEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoQualityRemoved) return false

        if (videoQuality != other.videoQuality) return false

        return true
    }

    override fun hashCode(): Int {
        return videoQuality.hashCode()
    }

    override fun toString(): String {
        return "VideoQualityRemoved(videoQuality=$videoQuality)"
    }


}
