package player.event

import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * Called when the video qualities have changed.
 * @param oldVideoQualities the video qualities before the change.
 * @param newVideoQualities the video qualities after the change.
 */
data class VideoQualitiesChangedEvent(
  val oldVideoQualities: List<VideoQuality>,
  val newVideoQualities: List<VideoQuality>,
) : TimedValueEvent() {
  /**
   * Prints both lists in full; an empty list prints as [] rather than null.
   */
  override fun toString(): String =
    "VideoQualitiesChanged(oldVideoQualities=$oldVideoQualities, newVideoQualities=$newVideoQualities)"
}
