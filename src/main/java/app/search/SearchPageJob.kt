/*
 * Reveals search results page by page. The job moves to its page only if results remain beyond the
 * pages already shown. The shared show function splits the full list into movies, TV shows and
 * series and writes the first (page + 1) pages of each into the state, together with the page
 * number and the loading flag.
 */
package app.search

import app1001.common.domain.model.Show
import app1001.common.domain.model.ShowSubType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Reveals the pages up to [page] of the last search's results in every tab. */
internal class SearchPageJob(private val page: Int, private val viewModel: SessionState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Past the last page nothing more is revealed.
        if (page * PAGE_SIZE < viewModel.allResults.size) show(viewModel, page, loading = false)
    }

    companion object {
        const val PAGE_SIZE = 30

        fun show(viewModel: SessionState, page: Int, loading: Boolean) {
            val all = viewModel.allResults
            // The count is cumulative: page 0 shows 30 items per tab, page 1 shows 60.
            val count = (page + 1) * PAGE_SIZE
            // Anything that is not a Show counts as a movie; Shows of other subtypes appear only
            // in the all tab.
            val movies = all.filter { it !is Show }
            val tvShows = all.filter { it is Show && it.subtype == ShowSubType.TV_SHOW }
            val series = all.filter { it is Show && it.subtype == ShowSubType.SERIES }
            viewModel._state.update {
                it.copy(
                    page = page,
                    searchResult = it.searchResult.copy(items = all.take(count), isLoading = loading),
                    movieResult = it.movieResult.copy(items = movies.take(count), isLoading = loading),
                    showResult = it.showResult.copy(items = tvShows.take(count), isLoading = loading),
                    seriesResult = it.seriesResult.copy(items = series.take(count), isLoading = loading),
                )
            }
        }
    }
}
