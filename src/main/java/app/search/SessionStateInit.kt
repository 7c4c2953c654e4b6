/*
 * Drives the search screen from its query text. The job maps state to the trimmed query, drops
 * repeats, waits 400 ms of quiet and searches, and collectLatest stops a search that is still
 * running. A search marks all four tabs as loading and fetches, ranks and maps the results. It
 * stores them in the view model's allResults and shows page 0 through SearchPageJob.show, which
 * also clears loading.
 */
package app.search

import app1001.common.domain.model.AuthState
import app.media.MediaAssetMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Searches whenever the query text settles: a valid query goes to the configured search endpoint
 * through the gateway client; an empty or invalid one clears the results without a request. A
 * newer query cancels the search still running.
 */
internal class SessionStateInit(private val viewModel: SessionState) : suspend (CoroutineScope) -> Unit {

    @OptIn(FlowPreview::class)
    override suspend fun invoke(scope: CoroutineScope) {
        // Trimming comes before distinctUntilChanged, so adding a trailing space does not start a
        // new search.
        viewModel.state.map { it.query.text.trim() }
            .distinctUntilChanged()
            .debounce(DEBOUNCE_MILLIS)
            .collectLatest { query -> search(query) }
    }

    private suspend fun search(query: String) {
        viewModel.searchJob?.cancel()
        // An empty or invalid query still clears earlier results and returns the view to page 0.
        if (query.isEmpty() || !viewModel.isValidQuery(query)) {
            viewModel.allResults = emptyList()
            SearchPageJob.show(viewModel, 0, loading = false)
            return
        }
        setLoading(true)
        // The configuration is read once per search, so the search endpoint and image resizer URL
        // are those current at that moment.
        val config = viewModel.mikaConfig.value
        val found = runCatching {
            val client = viewModel.configRepository.appRepository.getRemoteService()
            val authState = viewModel.accountFacade.getAuthState()
            // Only a logged-in user supplies an id; otherwise null is passed to searchJumps.
            val subscriberId = (authState as? AuthState.LoggedIn)?.user?.userId
            // Results are sorted by rank, ascending, and any entry the mapper returns null for is
            // dropped.
            client.searchJumps(config.search, subscriberId, query, client.getLocale())
                .result.sortedBy { it.rank }
                .mapNotNull { MediaAssetMapper.toMediaAsset(it, config.services.imageResizerServiceUrl) }
        }.onFailure {
            // Cancellation is rethrown so collectLatest can stop this search. Any other failure is
            // logged and yields an empty list, and the show call below still clears loading.
            if (it is CancellationException) throw it
            Timber.e(it, "Search failed")
        }.getOrDefault(emptyList())
        // Results replace earlier ones and are never appended; the view goes back to page 0.
        viewModel.allResults = found
        SearchPageJob.show(viewModel, 0, loading = false)
    }

    private fun setLoading(loading: Boolean) {
        viewModel._state.update {
            it.copy(
                searchResult = it.searchResult.copy(isLoading = loading),
                movieResult = it.movieResult.copy(isLoading = loading),
                showResult = it.showResult.copy(isLoading = loading),
                seriesResult = it.seriesResult.copy(isLoading = loading),
            )
        }
    }

    companion object {
        const val DEBOUNCE_MILLIS = 400L
    }
}
