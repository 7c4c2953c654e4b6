/*
 * Audio overlay-button state: two track lists, an index defaulting to -1, and button and dialog
 * visibility flags.
 */
package app.player.state2

data class AudioSelection(
    val tracks: List<com.bitmovin.player.api.media.audio.AudioTrack> = emptyList(),
    val bitmovinTracks: List<com.bitmovin.player.api.media.audio.AudioTrack> = emptyList(),
    val index: Int = -1,
    val showButton: Boolean = false,
    val showDialog: Boolean = false
) : PlayerOverlayButton()
