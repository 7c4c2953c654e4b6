package app.show.playback

/**
 * An action the show details screen sends to its view model.
 */
interface ShowDetailEvent
