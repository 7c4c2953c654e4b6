/*
 * Overlay-button state for subtitle tracks, the selected index and visibility flags;
 * bitmovinTracks defaults to tracks.
 */
package app.player.state2

internal data class SubtitleSelection(
    val tracks: List<com.bitmovin.player.api.media.subtitle.SubtitleTrack> = emptyList(),
    val bitmovinTracks: List<com.bitmovin.player.api.media.subtitle.SubtitleTrack> = tracks,
    val index: Int = 0,
    val showButton: Boolean = false,
    val showDialog: Boolean = false
) : PlayerOverlayButton()
