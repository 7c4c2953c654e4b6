/*
 * Appends one loaded page of episodes to the selected season and moves the paging offset forward.
 */
package app.show.playback

import app1001.common.domain.model.Episode
import kotlinx.coroutines.flow.update

internal fun ShowDetailViewModel.appendEpisodes(event: LoadParams) {
    uiState.update {
        // The offset counts every loaded item, episode or not; an offset of 20 plus a page of 10
        // items gives 30.
        it.copy(
            selectedSeason = it.selectedSeason.copy(
                episodes = it.selectedSeason.episodes.plus(event.items.filterIsInstance<Episode>())
            ),
            episodesOffset = event.items.size + it.episodesOffset,
            hasMoreEpisodes = event.hasMorePage
        )
    }
    safeRefreshUi()
}
