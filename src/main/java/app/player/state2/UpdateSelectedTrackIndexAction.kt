/*
 * Player event with optional audio, quality and subtitle indexes plus a Bitmovin TrackType, all
 * defaulting to null so any may be omitted.
 */
package app.player.state2

import com.bitmovin.player.api.media.TrackType

data class UpdateSelectedTrackIndexAction(
  val audioIndex: Int? = null,
  val qualityIndex: Int? = null,
  val subtitleIndex: Int? = null,
  val type: TrackType? = null
) : PlayerEvent {
  override fun toString(): String =
    "UpdateSelectedTrackIndex(audioIndex=$audioIndex, qualityIndex=$qualityIndex, subtitleIndex=$subtitleIndex, type=$type)"
}
