package player.event

import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * Emitted when the video download quality has changed.
 *
 * @param oldVideoQuality contains information about the video quality that has been previously active.
 * @param newVideoQuality contains information about the video quality that has been activated.
 */
data class VideoDownloadQualityChangedEvent(
  val oldVideoQuality: VideoQuality?,
  val newVideoQuality: VideoQuality?,
) : TimedValueEvent() {
  /**
   * Both qualities are nullable here, unlike VideoQualityChangedEvent, so either side can print as
   * null.
   */
  override fun toString(): String =
    "VideoDownloadQualityChanged(oldVideoQuality=$oldVideoQuality, newVideoQuality=$newVideoQuality)"
}
