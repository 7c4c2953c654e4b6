/*
 * Hosts the show details screen. showDetailRoute reads the view model's state flows, builds click
 * and action handlers around processEvent and several mappers, and passes plain values and
 * callbacks to ShowDetailContent. ShowDetailContent keeps only a remembered pager and scroll
 * state. It turns the Show into display strings and forwards everything to
 * MovieDetailLayoutContent, with DetailsBodyContent as the body sharing that pager. After
 * composing the content, the route starts a keyed effect that plays a pending episode, and it
 * shows a loading overlay while the state reports loading.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)
package app.details3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.factory.FunctionReference2
import app.show.playback.ShowDetailViewModel
import app.subscription.ui.rememberLifecycleStateOf
import app.home.PremiumGateAction
import app.home.ReferenceInvoker
import app.home.ResultMapper
import app.cast.EventMapper
import app1001.common.domain.model.ContentDetailsTabType
import app1001.common.domain.model.Image
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.subscription.PremiumContentType
import app.show.playback.SelectSeason
import app.show.playback.ShowDetailEvent
import app.ui.image.findImage
import app1001.common.domain.model.Episode
import androidx.compose.foundation.rememberScrollState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.StateFlow

/**
 * Every value shown comes from parameters, so a recomposition with a new show recomputes all the
 * derived strings below.
 */
@Composable
fun ShowDetailContent(
    themeMap: Map<String, Int?>,
    show: Show,
    trailer: Trailer,
    selectedSeason: Season,
    isLoggedIn: Boolean,
    isComingSoon: Boolean,
    isDescriptionExpanded: Boolean,
    isTrailersVisible: Boolean,
    buttonActions: List<Any>,
    isFavorite: Boolean,
    recommendationsContainers: List<Container>,
    onClickEpisodePlay: (Episode) -> Unit,
    canLoadMore: Boolean,
    isLoadingMore: Boolean,
    onLoadMoreEpisodes: () -> Unit,
    updateDownloadOnMobileData: () -> Unit,
    // Not used; the layout always receives NoOpAction.instance.
    onLoginClick: (() -> Unit)?,
    actionHandler: DetailsActionHandler,
    onSeasonSelected: (Season) -> Unit,
    onRecommendationsClick: (Any) -> Unit,
    modifier: FunctionReference2,
    onShowPageRefresh: () -> Unit,
    initialEpisodeIndex: Int,
    tabs: List<ContentDetailsTabType>,
    onActionEvent: (Int, PremiumContentType, MediaAsset) -> Unit,
    castStateFlow: StateFlow<*>,
    isDownloading: Boolean,
    ispNamesList: List<Any>
) {
    // Remembered across recompositions, so the current page survives updates. The same instance
    // drives both currentTab and the body's pager.
    val pagerState = rememberPagerState()
    // getOrNull gives null instead of throwing when currentPage has no tab, for example page 0
    // with an empty tabs list.
    val currentTab = tabs.getOrNull(pagerState.currentPage)
    // Null when the show has no BackdropClean image, because the url is read only through the safe
    // call.
    val bannerImage = findImage(show.images, Image.Type.BackdropClean)?.url
    val title = show.title
    // Joins each cast element's toString with commas; an empty list yields an empty string.
    val castName = show.casts.joinToString(", ")
    // Only genre names are joined, so genres named Drama and Comedy give "Drama, Comedy".
    val genre = show.genres.joinToString(", ") { it.name }
    val description = show.description
    // Same list as castName, passed without joining.
    val tags = show.casts
    // One rating string per parental rating, separated by commas.
    val ageRating = show.parentalRatings.joinToString(", ") { it.rating }
    val premiumType = show.premiumContentType

    // scrollOffset is fixed at 0f, and the body receives a scroll state remembered at this call
    // site.
    MovieDetailLayoutContent(
        modifier = modifier,
        onRefresh = onShowPageRefresh,
        onDownloadClick = updateDownloadOnMobileData,
        onLoginClick = NoOpAction,
        isLoggedIn = isLoggedIn,
        isTrailersVisible = isDescriptionExpanded,
        isDownloadable = isTrailersVisible,
        themeColors = themeMap,
        bannerUrl = bannerImage,
        scrollOffset = 0f,
        title = title,
        premiumType = castName,
        duration = genre,
        buttonVariant = buttonActions,
        actionCallback = actionHandler,
        description = description,
        tags = tags,
        rating = ageRating,
        content = DetailsBodyContent(
            show,
            trailer,
            tabs,
            isFavorite,
            isComingSoon,
            recommendationsContainers,
            selectedSeason,
            isDescriptionExpanded,
            onSeasonSelected,
            onRecommendationsClick,
            onClickEpisodePlay,
            initialEpisodeIndex,
            rememberScrollState(),
            canLoadMore,
            isLoadingMore,
            onLoadMoreEpisodes,
            pagerState,
            currentTab
        ),
        containerType = premiumType,
        onActionEvent = onActionEvent,
        premiumType2 = initialEpisodeIndex,
        containerCount = show,
        castStateFlow = castStateFlow,
        showExpandedDescription = isDownloading,
        seasonsList = ispNamesList
    )
}

/**
 * Connects ShowDetailViewModel to the UI. The state reads here subscribe the route, so each
 * emitted update recomposes it and rebuilds the values passed down.
 */
@Composable
fun showDetailRoute(
    viewModel: ShowDetailViewModel,
    modifier: FunctionReference2,
    actionInvoker: ReferenceInvoker,
    eventMapper: EventMapper,
    resultMapper: PremiumGateAction,
    downloadQuality: Boolean,
    downloadResultMapper: ResultMapper,
    favoriteResultMapper: ResultMapper,
    modifier2: Int,
    premiumTransformer: ResultMapper,
    castStateFlow: StateFlow<*>
) {
    val coroutineScope = rememberCoroutineScope()
    // Held as the State object rather than delegated, so the same holder can be given to
    // EpisodeClickHandler, DetailsActionHandler and PlayPendingEpisode.
    val viewState = rememberLifecycleStateOf(viewModel.uiState)
    // A bound reference. Kotlin treats references to the same function on the same receiver as
    // equal, which keeps the remember blocks keyed on it stable while the view model stays the
    // same.
    val processEvent = viewModel::processEvent
    val headerState by rememberLifecycleStateOf(viewModel.buttonActions)
    val favoriteState by rememberLifecycleStateOf(viewModel.isLoadingMoreEpisodes)
    // collectAsState on a StateFlow starts from the flow's current value, so isLoggedIn and
    // ispNamesList are available on the first composition.
    val subscriptionState = viewModel.ispState.collectAsState()
    val context = LocalContext.current
    // The keys include the viewState holder itself, not its value. The handler is therefore
    // rebuilt only when a key object or modifier2 changes, not on each state emission.
    val safeEpisodeClick = remember(eventMapper, viewState, modifier2, resultMapper, downloadResultMapper, premiumTransformer) {
        EpisodeClickHandler(
            modifier2,
            resultMapper,
            downloadResultMapper,
            premiumTransformer,
            eventMapper,
            viewState
        )
    }
    // Each .value read below happens during composition, so a change to any of these fields
    // recomposes this route.
    val themeMap = viewState.value.page.colorsMap
    val detailModel = viewState.value.show
    val showTrailer = viewState.value.trailer
    val tabList = viewState.value.tabs
    val targetSeason = viewState.value.selectedSeason
    // Unchecked cast that throws ClassCastException if actions is not a List.
    val headerActions = headerState.actions as List<Any>
    val showComingSoon = viewState.value.isError
    val showError = viewState.value.showTrailerWithingMoreTab
    val episodesEmitted = viewState.value.isLoading
    val containers = viewState.value.page.containerList
    val loadMoreVisible = viewState.value.isDownloadOverMobileDataDialogVisible
    val showMobileDataWarning = viewState.value.hasMoreEpisodes
    val isFavorite: Boolean = favoriteState
    // Built without remember, so a new handler instance is created on every recomposition of the
    // route.
    val detailsActionHandler = (
        DetailsActionHandler(
            processEvent,
            favoriteResultMapper,
            eventMapper,
            context,
            downloadResultMapper,
            resultMapper,
            premiumTransformer,
            viewState,
            subscriptionState,
            viewModel
        )
    )
    // Passed as onActionEvent, so logFirstStartWatchEvent must accept (Int, PremiumContentType,
    // MediaAsset).
    val onFirstStartWatch = viewModel::logFirstStartWatchEvent
    val isLoggedIn = subscriptionState.value.isLoggedIn
    val ispNamesList = subscriptionState.value.ispNamesList
    // Each callback is remembered per processEvent, so children receive the same lambda instance
    // across recompositions instead of a new one on every pass.
    val onLoadMoreClick = remember(processEvent) { { processEvent(ShowDetailEvent.LoadMoreEpisodes) } }
    val onDownloadClick = remember(processEvent) { { processEvent(ShowDetailEvent.UpdateDownloadOnMobileData) } }
    val onSeasonSelect = remember(processEvent) { { season: Season -> processEvent(SelectSeason(season)) } }
    // The explicit type argument fixes the lambda type to (Any) -> Unit to match
    // onRecommendationsClick.
    val actionHandler = remember<(Any) -> Unit>(actionInvoker) { { item: Any -> actionInvoker.invoke(item) } }
    val onRefresh = remember(processEvent) { { processEvent(ShowDetailEvent.RefreshShowPage) } }
    ShowDetailContent(
        themeMap = themeMap,
        show = detailModel,
        trailer = showTrailer,
        selectedSeason = targetSeason,
        isLoggedIn = showComingSoon,
        isComingSoon = showError,
        isDescriptionExpanded = episodesEmitted,
        isTrailersVisible = loadMoreVisible,
        buttonActions = headerActions,
        isFavorite = downloadQuality,
        recommendationsContainers = containers,
        onClickEpisodePlay = safeEpisodeClick,
        canLoadMore = showMobileDataWarning,
        isLoadingMore = isFavorite,
        onLoadMoreEpisodes = onLoadMoreClick,
        updateDownloadOnMobileData = onDownloadClick,
        onLoginClick = null,
        actionHandler = detailsActionHandler,
        onSeasonSelected = onSeasonSelect,
        onRecommendationsClick = actionHandler,
        modifier = modifier,
        onShowPageRefresh = onRefresh,
        initialEpisodeIndex = modifier2,
        tabs = tabList,
        onActionEvent = onFirstStartWatch,
        castStateFlow = castStateFlow,
        isDownloading = isLoggedIn,
        ispNamesList = ispNamesList
    )
    // LaunchedEffect cancels its running block and starts again when any key differs by equals
    // from the previous composition, so these four values decide when it restarts.
    val effectKeys = arrayOf<Any?>(
        viewState.value.isError,
        viewState.value.isLoading,
        viewState.value.show,
        viewState.value.episodeToPlayFromLink
    )
    // The pending play attempt runs again whenever error, loading, show or episodeToPlayFromLink
    // changes, for example once loading flips from true to false.
    LaunchedEffect(*effectKeys) { PlayPendingEpisode(viewModel, eventMapper, viewState).play() }
    // Emitted after the content and only while isLoading is true; the overlay leaves composition
    // when loading ends.
    if (viewState.value.isLoading) {
        LoadingOverlay()
    }
}
