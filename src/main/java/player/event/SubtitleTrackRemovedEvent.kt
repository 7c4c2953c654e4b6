package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when a subtitle track has been removed.
 * @param subtitleTrack contains information about the subtitle track that has been removed.
 */
data class SubtitleTrackRemovedEvent(
  val subtitleTrack: SubtitleTrack,
) : TimedValueEvent() {
  /**
   * Same payload as SubtitleRemovedEvent; only the printed prefix and class tell them apart.
   */
  override fun toString(): String = "SubtitleTrackRemoved(subtitleTrack=$subtitleTrack)"
}
