package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when a subtitle track has been added.
 * @param subtitleTrack contains information about the subtitle track that has been added.
 */
data class SubtitleTrackAddedEvent(
  val subtitleTrack: SubtitleTrack,
) : TimedValueEvent() {
  /**
   * Same payload as SubtitleAddedEvent; only the printed prefix and class tell them apart.
   */
  override fun toString(): String = "SubtitleTrackAdded(subtitleTrack=$subtitleTrack)"
}
