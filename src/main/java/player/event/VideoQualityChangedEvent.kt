package player.event

import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * When the video quality has been changed.
 * @param oldVideoQuality contains information about the video quality that has been active so far.
 * @param newVideoQuality contains information about the video quality that has been activated.
 */
data class VideoQualityChangedEvent(
  val oldVideoQuality: VideoQuality,
  val newVideoQuality: VideoQuality,
) : TimedValueEvent() {
  /**
   * Both qualities are non-null here, unlike the download variant, so neither side prints as null.
   */
  override fun toString(): String =
    "VideoQualityChanged(oldVideoQuality=$oldVideoQuality, newVideoQuality=$newVideoQuality)"
}
