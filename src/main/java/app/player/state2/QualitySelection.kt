/*
 * Video-quality overlay-button state: two quality-item lists, an index defaulting to -1, and
 * button and dialog visibility flags.
 */
package app.player.state2

data class QualitySelection(
    val tracks: List<app.player.video.VideoQualityItem> = emptyList(),
    val bitmovinTracks: List<app.player.video.VideoQualityItem> = emptyList(),
    val index: Int = -1,
    val showButton: Boolean = false,
    val showDialog: Boolean = false
) : PlayerOverlayButton()
