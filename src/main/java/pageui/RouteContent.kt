package pageui

import analytics.TrackScreenView
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.home.PremiumAction
import app.home.SearchAndNavigateAction
import app.home.SignInNavigationAction
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page
import datetime.DateTimes
import entrypoints.PlaybackFactoryEntryPoint
import guide.programDetailsViewModel
import kotlinx.coroutines.flow.StateFlow
import lookup.ComponentEntryPoints
import app1001.common.domain.model.Asset
import app1001.ui.composables.CmsPageContent
import playback.PlaybackViewModel
import playback.PlaybackViewModelFactory
import playbackui.PlaybackScreen
import programdetails.ProgramDetailsScreen

/**
 * Content of a CMS page route; switches to the entitled page once the user is logged in.
 */
fun pageRoute(
    authStateFlow: StateFlow<AuthState>,
    selectedIndexFlow: StateFlow<*>,
    onSelect: (Any?) -> Any?,
    onOpen: (Asset) -> Unit,
    onNavigate: () -> Unit,
    onFocus: (Any?) -> Any?,
    enabled: Boolean,
    onPlay: () -> Unit,
    onLogin: () -> Any?,
    onBack: () -> Unit,
    page: Page,
): @Composable (NavBackStackEntry) -> Unit = {
    val pageState = remember { mutableStateOf(page) }
    val authState = authStateFlow.collectAsState()
    val selectedIndex = selectedIndexFlow.collectAsState()
    CmsPageContent(
        enabled,
        onPlay as SearchAndNavigateAction,
        onLogin as SignInNavigationAction,
        authState.value,
        (selectedIndex.value as? Int) ?: 0,
        pageState.value,
        onSelect,
        onOpen,
        onNavigate,
        onFocus,
        onBack as PremiumAction,
    )
    TrackScreenView(page.title, "page")
    LaunchedEffect(authState.value, page, EntitledPageCopier(page, authState, pageState))
}

/**
 * Content of the playback route, driven by the "assetId" and "autoPlay" arguments.
 */
fun playbackRoute(
    selectedIndexFlow: StateFlow<*>,
    page: Page,
    onNavigate: () -> Unit,
    onSelect: (Any?) -> Any?,
    dependencies: (Any) -> Unit,
    onBack: () -> Unit,
    enabled: Boolean,
    onPrevious: (Any?) -> Unit,
    onNext: (Any?) -> Unit,
    onClose: (Any?) -> Unit,
    focusFlow: StateFlow<*>,
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    val selectedIndex = selectedIndexFlow.collectAsState()
    val arguments = navBackStackEntry.arguments
    val assetId = arguments?.getString("assetId") ?: ""
    val autoPlay = arguments?.getBoolean("autoPlay") ?: false
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val assistedFactory = ComponentEntryPoints
        .get(LocalContext.current as Activity, PlaybackFactoryEntryPoint::class.java)
        .playbackAssistedFactory()
    val playbackViewModel = viewModel<PlaybackViewModel>(
        viewModelStoreOwner = owner,
        key = page.id,
        factory = PlaybackViewModelFactory(assistedFactory, page, assetId, autoPlay),
    )
    PlaybackScreen(
        playbackViewModel,
        onNavigate,
        onSelect,
        dependencies,
        onBack,
        enabled,
        onPrevious,
        onNext,
        selectedIndex.value,
        onClose,
        focusFlow,
    )
}

/**
 * Content of the program details route for today's programs of the "channelId" argument.
 */
fun channelProgramsRoute(
    selectedIndexFlow: StateFlow<*>,
    page: Page,
    onNavigate: () -> Unit,
    onSelect: (Any?) -> Any?,
    dependencies: (Any) -> Unit,
    onBack: () -> Unit,
    onPrevious: (Any?) -> Unit,
    enabled: Boolean,
    onNext: (Any?) -> Unit,
    onClose: (Any?) -> Unit,
    focusFlow: StateFlow<*>,
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    val now = DateTimes.now()
    val selectedIndex = selectedIndexFlow.collectAsState()
    val channelId = navBackStackEntry.arguments?.getString("channelId") ?: ""
    val start = DateTimes.toEpochMillis(now.toLocalDate().atStartOfDay())
    val end = DateTimes.toEpochMillis(now.toLocalDate().atStartOfDay().plusDays(1L))
    val programViewModel = Page.programDetailsViewModel(page, channelId, null, start, end)
    ProgramDetailsScreen(
        programViewModel,
        onNavigate,
        onSelect,
        dependencies,
        onBack,
        onPrevious,
        enabled,
        selectedIndex.value,
        onNext,
        onClose,
        focusFlow,
    )
    TrackScreenView("Program Details", "details")
}

/**
 * Content of the program details route for the "channelId", "programId", "start" and "end" arguments.
 */
fun programDetailsRoute(
    selectedIndexFlow: StateFlow<*>,
    page: Page,
    onNavigate: () -> Unit,
    onSelect: (Any?) -> Any?,
    dependencies: (Any) -> Unit,
    onBack: () -> Unit,
    onPrevious: (Any?) -> Unit,
    enabled: Boolean,
    onNext: (Any?) -> Unit,
    onClose: (Any?) -> Unit,
    focusFlow: StateFlow<*>,
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
    val selectedIndex = selectedIndexFlow.collectAsState()
    val arguments = navBackStackEntry.arguments
    val channelId = arguments?.getString("channelId") ?: ""
    val programId = arguments?.getString("programId") ?: ""
    val start = runCatching { arguments?.getLong("start") ?: 0L }.getOrDefault(0L)
    val end = runCatching { arguments?.getLong("end") ?: 0L }.getOrDefault(0L)
    val programViewModel = Page.programDetailsViewModel(page, channelId, programId, start, end)
    ProgramDetailsScreen(
        programViewModel,
        onNavigate,
        onSelect,
        dependencies,
        onBack,
        onPrevious,
        enabled,
        selectedIndex.value,
        onNext,
        onClose,
        focusFlow,
    )
    TrackScreenView("Program Details", "details")
}
