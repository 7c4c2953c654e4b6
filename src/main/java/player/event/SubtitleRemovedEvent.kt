package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when a subtitle track has been removed.
 * @param subtitleTrack contains information about the subtitle track that has been removed.
 */
data class SubtitleRemovedEvent(
  val subtitleTrack: SubtitleTrack,
) : TimedValueEvent() {
  /**
   * Prefix "SubtitleRemoved" keeps it distinct from SubtitleTrackRemoved in logs despite equal
   * payloads.
   */
  override fun toString(): String = "SubtitleRemoved(subtitleTrack=$subtitleTrack)"
}
