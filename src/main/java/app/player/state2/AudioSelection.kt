package app.player.state2

/**
 * An index of -1 means no track is selected, and the button and dialog stay hidden by default.
 */
data class AudioSelection(
    val tracks: List<app.player.event.InternalEvents.AudioTrackInfo> = emptyList(),
    val bitmovinTracks: List<app.player.event.InternalEvents.AudioTrackInfo> = emptyList(),
    val index: Int = -1,
    val showButton: Boolean = false,
    val showDialog: Boolean = false
) : PlayerOverlayButton()
