package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when a subtitle track has been added.
 * @param subtitleTrack contains information about the subtitle track that has been added.
 */
data class SubtitleAddedEvent(
  val subtitleTrack: SubtitleTrack,
) : TimedValueEvent() {
  /**
   * Prefix "SubtitleAdded" differs from SubtitleTrackAdded even though both carry the same field.
   */
  override fun toString(): String = "SubtitleAdded(subtitleTrack=$subtitleTrack)"
}
