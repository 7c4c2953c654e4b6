package app.show.playback

import androidx.lifecycle.viewModelScope
import app.analytics.local.LocalAnalyticsDataSourceHelper
import app.cache.flow.ErrorLoggingFunction
import app.content.data.ContentRepository
import app.content.details.ChainedFlow
import app.content.details.ContentDetailsFlows
import app.content.details.ContentDetailsUseCase
import app.content.details.DetailsActionsUseCase
import app.content.details.DetailsEventsUseCase
import app.content.details.RelatedContentUseCase
import app.content.details.WatchedEpisodesUseCase
import app.content.flow.CombinedFlow
import app.content.flow.WatchedEpisodesFlow
import app.details.DetailsViewModel
import app.details.episodes.EpisodesTransform
import app.details.flow.SelectorFlow
import app.di.DependencyProvider
import app.download.status.StatusSource
import app.media.MediaService
import app.network.connectivity.ConnectivityManagerRef
import app.service.ServiceHolder
import app.show.data.ShowRepository
import app.ui.support.CacheStore
import app1001.common.domain.model.Season
import app1001.common.domain.model.cms.Page
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update

/**
 * Show details view model. Loads either by showId or, when that is empty, by seasonId, and exposes
 * state through uiState.
 */
class ShowDetailViewModel(
    val page: Page,
    var showId: String,
    val containerId: String,
    val seasonId: String,
    var isRefreshing: Boolean,
    val isDownloadEnabled: Boolean,
    val seasonRepository: ContentDetailsFlows,
    val watchedRepository: WatchedEpisodesUseCase,
    val episodeFlowSource: DependencyProvider,
    val seasonFlowSource: DependencyProvider,
    val connectivityManager: ConnectivityManagerRef,
    val userRepository: CacheStore,
    val showRepository: ShowRepository,
    val downloadRepository: ContentRepository,
    val episodeRepository: RelatedContentUseCase,
    val seasonDataSource: ContentRepository,
    contentDetailsUseCase: ContentDetailsUseCase,
    detailsActionsUseCase: DetailsActionsUseCase,
    statusSource: StatusSource,
    localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    watchedEpisodesUseCase: WatchedEpisodesUseCase,
    serviceHolder: ServiceHolder,
    detailsEventsUseCase: DetailsEventsUseCase,
) : DetailsViewModel<ShowDetailState>(
    userRepository,
    contentDetailsUseCase,
    detailsActionsUseCase,
    watchedEpisodesUseCase,
    localAnalyticsDataSourceHelper,
    statusSource,
    detailsEventsUseCase,
) {
    var isLoaded: Boolean = false

    /**
     * Single source of UI state; stateFlow() returns this same flow so the base class observes
     * every update.
     */
    val uiState = MutableStateFlow(ShowDetailState.Initial)

    /**
     * Collectors start at construction and live in viewModelScope, so they stop when the view
     * model is cleared.
     */
    init {
        ShowDetailFlow(ze.e0_2.l(SelectorFlow(uiState.asStateFlow(), 2)), this, 0).launchIn(viewModelScope)
        // Casts the held service to MediaService; a different service type throws
        // ClassCastException here.
        ChainedFlow((serviceHolder.service as MediaService).events, this, 14).launchIn(viewModelScope)
        ze.D_2(ze.e0_2.l(statusSource.updates), StatusChangeAction(this, null), 1).launchIn(viewModelScope)
    }

    override fun stateFlow(): StateFlow<ShowDetailState> = uiState

    /**
     * showId takes priority; seasonId is used only when showId is empty, and with both empty
     * nothing loads.
     */
    fun load() {
        if (showId.isNotEmpty()) {
            loadShow()
            return
        }
        if (seasonId.isNotEmpty()) {
            ChainedFlow(
                ShowDetailFlow(seasonDataSource.observeContent(seasonId), this, 1),
                ShowDetailFallback(this, null, 1)
            ).launchIn(viewModelScope)
        }
    }

    fun loadShow() {
        // Guard repeated because loadShow is public and may be called directly.
        if (showId.isEmpty()) {
            return
        }
        // Sets loading and clears any previous error before the flows emit, so a retry does not
        // show a stale error.
        uiState.update { it.copy(isLoading = true, isError = false) }
        val showFlow = showRepository.observeShow(showId)
        val watchedFlow = WatchedEpisodesFlow(watchedRepository.observeWatchedEpisodes(showId), 2)
        // Show data is combined with watched episodes so each emission carries both; failures go
        // to the fallback handler.
        ChainedFlow(
            CombinedFlow(showFlow, watchedFlow, ShowWatchedCombiner(this, null)),
            ShowDetailFallback(this, null, 2)
        ).launchIn(viewModelScope)
        val relatedFlow = ChainedFlow(episodeRepository.getRelatedContent(showId, contextId), ErrorLoggingFunction(3, 4, null))
        ze.D_2(relatedFlow, RelatedContentCollector(this, null), 1).launchIn(viewModelScope)
    }

    fun selectSeason(season: Season) {
        val previousSeason = uiState.value.selectedSeason
        // The previous season is captured before this update so EpisodesTransform can compare
        // against it.
        uiState.update { it.copy(selectedSeason = season, isEpisodesLoading = true, episodesError = null) }
        val reverseOrder = state.value.episodeOrder.reverseOrder
        // Requests the first page only: offset 0, 25 episodes, ordered by the current episode
        // order setting.
        val episodesFlow = seasonRepository.getEpisodes(season.showId, season.containerId, reverseOrder, 0, 25)
        val transformedFlow = ChainedFlow(episodesFlow, EpisodesTransform(this, previousSeason, null))
        ze.D_2(transformedFlow, EpisodesCollector(this, null), 1).launchIn(viewModelScope)
    }
}
