package player.event

import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * When a video quality has been added.
 * @param videoQuality contains information about the video quality that has been added.
 */
data class VideoQualityAddedEvent(
  val videoQuality: VideoQuality,
) : TimedValueEvent() {
  /**
   * Prints the added quality through its own toString.
   */
  override fun toString(): String = "VideoQualityAdded(videoQuality=$videoQuality)"
}
