/*
 * Wraps a downstream collector and reads each emitted value according to the switch number fixed
 * at construction. It writes the result into the view model's UI state and then emits only Unit
 * downstream. Switch 0 builds the details tab list, switch 1 records a linked episode and starts
 * episode loading, and any other switch stores ISP names. The casts are unchecked, so the upstream
 * value must have the shape its switch expects.
 */
package app.show.playback

import app1001.common.domain.model.ContentDetailsTabType
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ShowDetailFlowCollector(private val delegate: FlowCollector<Any?>, private val viewModel: ShowDetailViewModel, private val switch: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (switch) {
            0 -> {
                // Switch 0 expects a Pair of (Pair of show and season, list of suggestion
                // containers).
                val (pair, suggestionsList) = value as Pair<*, *>
                val (show, season) = pair as Pair<Show, Season>
                val hasTrailer = show.trailer.length > 0
                var showTrailerTab = false // The trailer is shown inside the trailer-and-more tab when that tab exists
                // The trailer-and-more tab needs downloads enabled and at least one suggestion
                // container with items.
                val showTabs = viewModel.run { isDownloadEnabled && (suggestionsList as List<Container>).any { it.items.isNotEmpty() } }
                val hasEpisodes = season.episodes.isNotEmpty()
                val tabs = mutableListOf<ContentDetailsTabType>()
                if (hasEpisodes)
                    tabs.add(ContentDetailsTabType.EPISODES)
                if (showTabs) {
                    tabs.add(ContentDetailsTabType.TRAILER_AND_MORE)
                }
                // With a trailer and the trailer-and-more tab both present, the trailer moves into
                // that tab instead of getting its own. For example, episodes, suggestions and a
                // trailer give [EPISODES, TRAILER_AND_MORE] with the flag true.
                if (hasTrailer) {
                    if (!tabs.contains(ContentDetailsTabType.TRAILER_AND_MORE))
                        tabs.add(ContentDetailsTabType.TRAILER)
                    else showTrailerTab = true
                }
                viewModel.uiState.update {
                    it.copy(
                        showTrailerWithingMoreTab = showTrailerTab,
                        tabs = tabs
                    )
                }
                // Downstream receives only Unit; the real data reaches the screen through uiState.
                delegate.emit(Unit as Any?)
            }
            1 -> {
                val episode = value as Episode
                // The linked episode is stored in state before its show's episodes are loaded.
                viewModel.uiState.update { it.copy(episodeToPlayFromLink = episode) }
                viewModel.apply {
                    showId = episode.showId
                    isRefreshing = true
                    loadEpisodes()
                }
                delegate.emit(Unit as Any?)
            }
            else -> {
                // Any switch other than 0 or 1 treats the value as a configuration response.
                viewModel.uiState.update { it.copy(ispNamesList = (value as MikaConfigurationResponse).subscription.ispNamesList) }
                delegate.emit(Unit as Any?)
            }
        }
    }
}
