/*
 * Fills the show route template by plain text replacement of each placeholder.
 */
package app.navigation2

/**
 * Builds the show destination's route: the show, and optionally the season and episode to open.
 */
public object EpisodeRoute {
    public const val ROUTE: String =
        "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"

    /**
     * Ids are inserted as given, without URL encoding. With the defaults, build("42") gives
     * show/42?season=&episode=&autoPlay=false&comingSoon=false.
     */
    public fun build(
        showId: String,
        seasonId: String = "",
        episodeId: String = "",
        autoPlay: Boolean = false,
        isComingSoonContent: Boolean = false,
    ): String = ROUTE
        .replace("{assetId}", showId, false)
        .replace("{seasonId}", seasonId, false)
        .replace("{episodeId}", episodeId, false)
        .replace("{autoPlay}", autoPlay.toString(), false)
        .replace("{comingSoon}", isComingSoonContent.toString(), false)
}
