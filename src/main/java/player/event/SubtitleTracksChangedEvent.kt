package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when the subtitle tracks have been changed.
 * @param oldSubtitleTracks the subtitle tracks before the change.
 * @param newSubtitleTracks the subtitle tracks after the change.
 */
data class SubtitleTracksChangedEvent(
  val oldSubtitleTracks: List<SubtitleTrack>,
  val newSubtitleTracks: List<SubtitleTrack>,
) : TimedValueEvent() {
  /**
   * Prints both lists in full, so long track lists produce long log lines; empty lists print as
   * [].
   */
  override fun toString(): String =
    "SubtitleTracksChanged(oldSubtitleTracks=$oldSubtitleTracks, newSubtitleTracks=$newSubtitleTracks)"
}
