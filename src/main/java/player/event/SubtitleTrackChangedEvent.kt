package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when the subtitle track has been changed.
 * @param oldSubtitleTrack contains information about the subtitle track that has been
 *  active so far, or `null`.
 * @param newSubtitleTrack contains information about the subtitle track that has been activated,
 *  or `null`.
 */
data class SubtitleTrackChangedEvent(
  val oldSubtitleTrack: SubtitleTrack?,
  val newSubtitleTrack: SubtitleTrack?,
) : TimedValueEvent() {
  /**
   * Both tracks are nullable, so either side may print as null when a subtitle is switched on or
   * off entirely.
   */
  override fun toString(): String =
    "SubtitleTrackChanged(oldSubtitleTrack=$oldSubtitleTrack, newSubtitleTrack=$newSubtitleTrack)"
}
