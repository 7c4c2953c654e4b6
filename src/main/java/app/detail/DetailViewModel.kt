/*
 * Holds the state of a content detail screen in one state flow and fills it from two repository
 * flows keyed by contentId. loadContent marks the state as loading, then starts a content flow and
 * a recommendations flow in viewModelScope. Each emission goes to a collector that is given this
 * view model.
 */
package app.detail

import androidx.lifecycle.viewModelScope
import analytics.LocalAnalyticsDataSourceHelper
import app.content.ContentMoviesRepository
import app.content.ContentRecommendationsRepository
import app.content.details.AccountFacade
import app.content.details.ContentDataSource
import app.content.details.LocalDataSource
import app.content.details.WatchlistRepository
import app.details.DetailsViewModel
import app.network.connectivity.ConnectivityManagerRef
import app.prefs.AppPreferences
import app1001.common.domain.model.cms.Page
import app.ui.support.CacheStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class DetailViewModel(
    val page: Page,
    val contentId: String,
    var autoPlay: Boolean,
    val primaryProvider: Id.a_2,
    val secondaryProvider: Id.a_2,
    val connectivityManager: ConnectivityManagerRef,
    val cacheStore: CacheStore,
    val contentRepository: ContentMoviesRepository,
    val recommendationsRepository: ContentRecommendationsRepository,
    watchlistRepository: WatchlistRepository,
    accountFacade: AccountFacade,
    localDataSource: LocalDataSource,
    localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    appPreferences: AppPreferences,
    dataSource: ContentDataSource,
) : DetailsViewModel(
    cacheStore,
    watchlistRepository,
    accountFacade,
    localDataSource,
    localAnalyticsDataSourceHelper,
    appPreferences,
    dataSource
) {

    /**
     * Starts at DetailViewState.INITIAL; every change goes through update, so each edit copies the
     * current value.
     */
    override val state =
        MutableStateFlow<DetailViewState>(DetailViewState.INITIAL)
    var pageViewJob: Job? = null

    fun clearLoading() {
        // Only isRefreshing is reset; isLoading and error keep their values.
        state.update { it.copy(isRefreshing = false) }
    }

    fun loadContent() {
        // Clears error while setting isLoading, so a failure from an earlier load does not stay
        // visible during the new one.
        state.update { it.copy(isLoading = true, error = null) }

        val actionsCollector = MovieActionsCollector(this)
        contentRepository.forType(contentId)
            .catch { state.update { it.copy(isLoading = false) } }
            .onEach { actionsCollector.collect(it) }
            .launchIn(viewModelScope)

        val recommendationsCollector = RecommendationsCollector(this)
        recommendationsRepository.contentRecommendationsFlow(contentId, from)
            .catch { }
            .onEach { recommendationsCollector.collect(it) }
            .launchIn(viewModelScope)
    }
}
