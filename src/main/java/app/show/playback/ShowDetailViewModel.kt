package app.show.playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.asset.loadFilteredAssets
import app.content.details.ContentDetailsFlows
import app.analytics.Analytics
import app.analytics4.AnalyticsEvent
import app.details.BaseDetailsViewState
import datasource.AnalyticsDataSourceHelper
import app.network.connectivity.ConnectivityManagerRef
import app.ui.support.CacheStore
import app.show.data.ShowRepository
import app1001.common.domain.model.Action
import app1001.common.domain.model.Asset
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Season
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.mika.MikaConfigurationResponse
import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.isFree
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import playback.AssetDetailsSource
import app1001.common.domain.model.Show
import app1001.common.domain.model.download.DownloadState
import downloads.OfflineDownloads
import timber.log.Timber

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
    val connectivityManager: ConnectivityManagerRef,
    val userRepository: CacheStore,
    val showRepository: ShowRepository,
    val detailsSource: AssetDetailsSource,
    val authState: () -> AuthState,
    val analyticsDataSourceHelper: AnalyticsDataSourceHelper,
    authStateFlow: Flow<Any?>,
    subscriptionTypeFlow: Flow<Int>,
    configurationFlow: Flow<MikaConfigurationResponse>,
) : ViewModel() {
    var isLoaded: Boolean = false

    /** True when the show has a trailer: the trailer action is offered (ResolveSeasonAndActions). */
    var isLoading: Boolean = false

    /** Single source of UI state; stateFlow() returns this same flow. */
    val uiState = MutableStateFlow(ShowDetailViewState.EMPTY.copy(page = page))

    /** The actions of the header (play, season and episode, trailer, favourite, share...). */
    val actionsFlow = MutableStateFlow(ActionsState())
    val buttonActions: StateFlow<ActionsState> = actionsFlow.asStateFlow()

    /** Whether the user is signed in, and the ISP names of the configuration. */
    val isLoggedInState = MutableStateFlow(BaseDetailsViewState(authState() is AuthState.LoggedIn))
    val ispState: StateFlow<BaseDetailsViewState> = isLoggedInState.asStateFlow()

    /** The user's subscription type (PremiumContentType package codes). */
    val premiumContentState = MutableStateFlow(PremiumContentType.FREE)

    /** True while a further page of the selected season's episodes is loading. */
    val isLoadingMoreEpisodes = MutableStateFlow(false)

    /** The episode (with its show) to download once downloading over mobile data was allowed. */
    var pendingDownload: Pair<Show, Episode>? = null

    /** The episode with the state and progress of its download. */
    fun withDownload(episode: Episode): Episode = OfflineDownloads.find(episode.id)
        .let { episode.copy(state = it?.state ?: DownloadState.Idle, downloadProgress = it?.progress ?: 0f) }

    /** The collection of the selected season's first page; a new season cancels it. */
    private var episodesJob: Job? = null

    /** The collection of the show with its watched episodes; a reload cancels it. */
    private var showJob: Job? = null

    /**
     * Collectors start at construction and live in viewModelScope, so they stop when the view
     * model is cleared.
     */
    init {
        // The tabs follow the show, its selected season and the page's containers.
        val tabsCollector = ShowDetailFlowCollector(NoOpCollector, this, 0)
        uiState.map { (it.show to it.selectedSeason) to it.page.containerList }.distinctUntilChanged()
            .onEach { tabsCollector.emit(it) }.launchIn(viewModelScope)
        authStateFlow.onEach { isLoggedInState.update { it.copy(isLoggedIn = authState() is AuthState.LoggedIn) } }.launchIn(viewModelScope)
        subscriptionTypeFlow.onEach { premiumContentState.value = it }.launchIn(viewModelScope)
        // The ISP names of the configuration (ShowDetailFlowCollector's last branch), also given
        // with the login state.
        val ispCollector = ShowDetailFlowCollector(NoOpCollector, this, 2)
        configurationFlow.onEach { config ->
            ispCollector.emit(config)
            isLoggedInState.update { it.copy(ispNamesList = uiState.value.ispNamesList) }
        }.catch { Timber.e(it, "configuration") }.launchIn(viewModelScope)
        // The download action follows the episode's download as it advances.
        OfflineDownloads.state.onEach {
            actionsFlow.update { state -> state.copy(actions = state.actions.map { if (it is Action.Download) Action.Download(withDownload(it.asset as Episode)) else it }) }
        }.launchIn(viewModelScope)
        load()
    }

    fun stateFlow(): StateFlow<ShowDetailViewState> = uiState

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
            // The episode of a link: its show is loaded once the episode is known.
            viewModelScope.launch {
                detailsSource.loadAsset(seasonId).getOrNull()?.let { ShowDetailFlowCollector(NoOpCollector, this@ShowDetailViewModel, 1).emit(it as? Episode ?: return@launch) }
            }
        }
    }

    /** Loads the show of an episode opened from a link (ShowDetailFlowCollector branch 1). */
    fun loadEpisodes() = loadShow()

    fun loadShow() {
        // Guard repeated because loadShow is public and may be called directly.
        if (showId.isEmpty()) {
            return
        }
        // Sets loading and clears any previous error before the flows emit, so a retry does not
        // show a stale error.
        uiState.update { it.copy(isLoading = true, isError = false) }
        val showFlow = showRepository.observeShow(showId)
        val watchedFlow = seasonRepository.localDataSource.dataSource?.observeWatchedEpisodes(showId) ?: flowOf(emptyList())
        // Show data is combined with watched episodes so each emission carries both; failures go
        // to the fallback handler.
        showJob?.cancel()
        showJob = combine(showFlow, watchedFlow) { show, watched ->
            isLoaded = true
            ResolveSeasonAndActions(this).invoke(show, watched.filter { it.progressInSeconds > 0 }.maxByOrNull { it.lastWatchedAt })
            // With a season selected, loading ends with its first page of episodes (so the episode
            // to play is known when the screen sees the show loaded).
            if (uiState.value.selectedSeason.id.isEmpty()) uiState.update { it.copy(isLoading = false) }
        }.catch { error ->
            Timber.e(error, "show %s", showId)
            uiState.update { it.copy(isLoading = false, isError = true) }
        }.launchIn(viewModelScope)
        // The shows like this one fill the page's containers (the trailer-and-more tab).
        viewModelScope.launch {
            val locale = userRepository.preferences?.localeFlow?.first().orEmpty()
            loadFilteredAssets(seasonRepository.contentRepository, showId, locale)
                .onSuccess { LoadRecommendations(this@ShowDetailViewModel).invoke(it) }
                .onFailure { Timber.e(it, "recommendations of %s", showId) }
        }
    }

    fun selectSeason(season: Season) {
        val previousSeason = uiState.value.selectedSeason
        // The previous season is captured before this update, so the episodes shown stay while the
        // same season loads again.
        uiState.update { it.copy(selectedSeason = season.copy(episodes = if (season.id == previousSeason.id) previousSeason.episodes else emptyList()), episodesOffset = 0, hasMoreEpisodes = true) }
        val reverseOrder = season.reverseOrder
        // Requests the first page only: offset 0, 25 episodes, ordered by the current episode
        // order setting.
        val episodesFlow = seasonRepository.showDetailsFlow(showId, season.id, reverseOrder, 0, EPISODES_PAGE_SIZE)
        episodesJob?.cancel()
        episodesJob = episodesFlow.onEach { page ->
            // A season switched again meanwhile drops this page.
            if (uiState.value.selectedSeason.id == season.id) UpdateEpisodeAndActions(this).invoke(page as LoadParams)
            uiState.update { it.copy(isLoading = false) }
        }.catch {
            Timber.e(it, "episodes of season %s", season.id)
            uiState.update { it.copy(isLoading = false) }
        }.launchIn(viewModelScope)
    }

    /** Loads the next page of the selected season's episodes and appends it. */
    fun loadMoreEpisodes() {
        val state = uiState.value
        // Nothing before the first page is in (a season just switched loads that page itself).
        if (!state.hasMoreEpisodes || isLoadingMoreEpisodes.value || state.selectedSeason.episodes.isEmpty()) return
        isLoadingMoreEpisodes.value = true
        val season = state.selectedSeason
        seasonRepository.showDetailsFlow(showId, season.id, season.reverseOrder, state.episodesOffset, EPISODES_PAGE_SIZE)
            .take(1)
            .onEach { page ->
                if (uiState.value.selectedSeason.id == season.id) appendEpisodes(page as LoadParams)
                isLoadingMoreEpisodes.value = false
            }.catch {
                Timber.e(it, "more episodes of season %s", season.id)
                isLoadingMoreEpisodes.value = false
            }.launchIn(viewModelScope)
    }

    /** The screen's events. */
    fun processEvent(event: ShowDetailEvent) {
        when (event) {
            is SelectSeason -> selectSeason(event.season)
            ShowDetailEvent.LoadMoreEpisodes -> loadMoreEpisodes()
            ShowDetailEvent.RefreshShowPage -> load()
            ShowDetailEvent.LoadEpisodes -> uiState.value.selectedSeason.takeIf { it.id.isNotEmpty() }?.let { selectSeason(it) }
            ShowDetailEvent.UpdateDownloadOnMobileData -> viewModelScope.launch {
                CollectShowStateCoroutine(this@ShowDetailViewModel).invoke()
                pendingDownload?.let { (show, episode) -> pendingDownload = null; OfflineDownloads.start(episode, show) }
            }
            is LogWatchTrailerEvent -> Timber.i("trailer of %s watched", event.show.id)
            is AddDownload -> viewModelScope.launch { checkEpisodeDownload(event.episode, this@ShowDetailViewModel, event.show) }
            is PauseDownload -> OfflineDownloads.pause(event.asset.id)
        }
    }

    /** Adds the asset to, or removes it from, the favourites, and shows the new state. */
    fun toggleFavorite(asset: MediaAsset, isFavorite: Boolean) {
        viewModelScope.launch {
            if (!detailsSource.setFavorite(asset.id, isFavorite, asset)) return@launch
            if (asset.id == uiState.value.show.id) {
                val show = uiState.value.show.copy(isFavorite = isFavorite)
                uiState.update { it.copy(show = show) }
                actionsFlow.update { state -> state.copy(actions = state.actions.map { if (it is Action.Favorite) Action.Favorite(show, isFavorite) else it }) }
            }
        }
    }

    /**
     * Play pressed on content of [premiumContentType]: a free user on paid content is on the way
     * to subscribing; otherwise the start of watching is logged.
     */
    fun logFirstStartWatchEvent(subscriptionType: Int, premiumContentType: PremiumContentType, content: MediaAsset) {
        if (!premiumContentType.isFree() && subscriptionType.isFree()) {
            Analytics.get().track { contentEvent("subscribe_to_watch_clicked", content) }
        } else if (!subscriptionType.isFree()) {
            // Runs in viewModelScope because logging is a suspend call and stops if the view model
            // is cleared; the helper fires the event only on the first start after subscribing.
            viewModelScope.launch {
                analyticsDataSourceHelper.logFirstStartWatchEvent(subscriptionType, premiumContentType) {
                    Analytics.get().track { contentEvent("play_title", content) }
                }
            }
        }
    }

    private fun AnalyticsEvent.contentEvent(eventName: String, content: MediaAsset) {
        name = eventName
        put("content_title", content.title)
        put("content_category", content.genres.joinToString { it.name })
        // A null isExternalSource is reported as "false".
        put("is_external", (content.isExternalSource == true).toString())
    }

    /** After a page of episodes was appended: the loading-more indicator goes away. */
    fun safeRefreshUi() {
        isLoadingMoreEpisodes.value = false
    }

    companion object {
        const val EPISODES_PAGE_SIZE = 25
    }
}

/** Loads the show's trailer [trailerId] into the state; a failed load leaves the empty trailer. */
internal suspend fun loadTrailer(viewModel: ShowDetailViewModel, trailerId: String) {
    viewModel.showRepository.loadTrailer(trailerId)
        .onSuccess { trailer -> viewModel.uiState.update { it.copy(trailer = trailer) } }
        .onFailure { Timber.e(it, "trailer %s", trailerId) }
}

/** The header actions of the show screen. */
data class ActionsState(val actions: List<Action> = emptyList())

/** Replaces the value with [block] applied to it, atomically. */
inline fun <T> MutableStateFlow<T>.atomicUpdate(block: T.() -> T) = update { it.block() }

/** The page of loaded assets the content layer emits. */
typealias LoadParams = app.paging.LoadParams

/** A collector that drops what it is given (the collectors' results live in uiState). */
private object NoOpCollector : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
