/*
 * Defines the show details screen's events as singleton objects nested in one interface, with
 * shorter aliases for three of them. None carries data, so events are told apart by type alone.
 */
package app.show.playback

/**
 * An action the show details screen sends to its view model.
 */
interface ShowDetailEvent {
    /** Load the next page of the selected season's episodes. */
    data object LoadMoreEpisodes : ShowDetailEvent

    /** Downloads over mobile data were allowed: hide the dialog that asked. */
    data object UpdateDownloadOnMobileData : ShowDetailEvent

    /** Load the show again (after an error). */
    data object RefreshShowPage : ShowDetailEvent

    /** Load the selected season's episodes again. */
    data object LoadEpisodes : ShowDetailEvent
}

/** The events under the names the screen's event senders use. */
typealias LoadEpisodes = ShowDetailEvent.LoadEpisodes
typealias LoadMore = ShowDetailEvent.LoadMoreEpisodes
typealias Refresh = ShowDetailEvent.RefreshShowPage
