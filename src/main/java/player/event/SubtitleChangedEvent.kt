package player.event

import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Called when the subtitle track has been changed.
 * @param oldSubtitleTrack contains information about the subtitle track that has been
 *  active so far, or `null`.
 * @param newSubtitleTrack contains information about the subtitle track that has been activated,
 *  or `null`.
 */
data class SubtitleChangedEvent(
  val oldSubtitleTrack: SubtitleTrack?,
  val newSubtitleTrack: SubtitleTrack?,
) : TimedValueEvent() {
  /**
   * Either track may be null, so output can read "oldSubtitleTrack=null" when a subtitle is first
   * enabled or "newSubtitleTrack=null" when turned off.
   */
  override fun toString(): String =
    "SubtitleChanged(oldSubtitleTrack=$oldSubtitleTrack, newSubtitleTrack=$newSubtitleTrack)"
}
