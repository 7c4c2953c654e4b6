package app.show.playback

import app.episodes.LoadParams
import kotlinx.coroutines.flow.update

/**
 * Appends a loaded page of episodes; the next offset is the request offset plus page size, e.g. 20
 * + 10 = 30.
 */
private fun ShowDetailViewModel.appendEpisodes(event: LoadParams) {
    uiState.update {
        it.copy(
            selectedSeason = it.selectedSeason.copy(
                episodes = it.selectedSeason.episodes.plus(event.newEpisodes)
            ),
            episodesOffset = event.newEpisodes.size + event.offset,
            hasMoreEpisodes = event.hasMore
        )
    }
    safeRefreshUi()
}
