package app.player.state2

/**
 * When not given, bitmovinTracks is the same list as tracks.
 */
internal data class SubtitleSelection(
    val tracks: List<Subtitle> = emptyList(),
    val bitmovinTracks: List<SubtitleTrack> = tracks,
    val index: Int = 0,
    val showButton: Boolean = false,
    val showDialog: Boolean = false
) : PlayerOverlayButton()
