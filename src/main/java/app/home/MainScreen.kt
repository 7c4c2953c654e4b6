/*
 * Builds the app's main screen: a scaffold whose bottom bar stacks a connection watcher over tab
 * navigation, whose floating slot holds a safe-mode banner, and whose body is the routed screen
 * content. MainContent collects the auth, subscription and safe-mode flows into state, derives
 * which tabs to show from them, and passes the navigator and that state down to the bar and the
 * body. Side effects run as keyed LaunchedEffects: they route incoming intents, forward navigation
 * effects, mirror cast session and playback into local state, and trigger onboarding. The bottom
 * bar and the banner both hide when the current route is not one of the tabs.
 */
package app.home

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app.cast2.CastDelegate
import castmodel.CastState as CastConnectionState
import castmodel.CastUiState
import com.google.accompanist.insets.ui.BottomNavigation
import app.cache.flow.ResultState
import app.cast.CastError
import app.analytics.EventCallback
import app.main.MainEvent
import app.main.MainNavigationEffect
import app1001.common.domain.model.subscription.IspSubscriptionState
import app1001.common.domain.model.subscription.Subscription
import app.cast.EventMapper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import app.navigation3.TopLevelNavigationItem
import app.navigation.AppNavigator
import navigation.rememberAppNavigator
import popup.CastPopup
import state.HomeAction
import state.HomeActionType
import systembars.SystemBarsColor
import app.theme.LocalAppColors
import app.theme.gutter
import app.theme.sideMargin

/**
 * Top-level item for the "more" route, showing a page with the MORE template; it needs no
 * authentication and is flagged as not shown from the control board.
 */
val moreNavigationMenu = TopLevelNavigationItem(
    route = "more",
    title = "hamburger",
    icon = "",
    page = Page(
        template = Page.Template.MORE,
    ),
    isShowFromControlBoard = false,
    requireAuthentication = false,
)

/**
 * Clickable pill with 16dp rounded corners that shows plain text; the border and the fill both use
 * the theme accent colour.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TextActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {

    Surface(
        onClick = onClick,
        modifier = modifier
            .wrapContentSize()
            .border(1.5.dp, LocalAppColors.current.accent, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        color = LocalAppColors.current.accent,
    ) {
        Text(
            text = text
        )
    }

}

/**
 * Root composable of the home screen; it returns before composing anything besides the bar colours
 * and the opening effect when navigationMenus is empty.
 */
@Composable
internal fun MainContent(
    mainEvents: EventCallback?,
    skipVideoPlay: Boolean,
    applicationStatus: ApplicationStatus,
    isVersionChecked: Boolean,
    idleTimeout: Long,
    startingNavigationMenu: TopLevelNavigationItem,
    navigationMenus: ImmutableList<TopLevelNavigationItem>,
    subNavigationRoutes: ImmutableList<TopLevelNavigationItem>,
    castDelegate: CastDelegate?,
    castState: CastUiState,
    userSubscriptionTypeFlow: StateFlow<Subscription>,
    ispSubscriptionFlow: StateFlow<IspSubscriptionState>,
    intentState: MutableState<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    connectionState: ResultState,
    castError: CastError?,
    videoEvent: EventMapper?,
    navigationEvent: EventMapper?,
    eventCallback: EventCallback?,
    navigatorLambda: (() -> Unit)?,
    activityUpdatesDelegate: ((MainEvent) -> Unit)?,
    actionHandler: ((Any?) -> Any)?,
    isMultistepAuthenticationFlow: Boolean,
    isExclusiveSubscription: Boolean,
    localeCode: String,
    specialPagesEntries: SpecialPagesEntries,
    safeModeActivationStateFlow: StateFlow<SafeModeActivationState?>,
    startSubscriptionFlowEffect: Flow<MainNavigationEffect>,
    startVideoPlayFlow: Boolean,
    activityAccessor: (() -> Any)?,
) {
    SystemBarsColor(
        statusBarColor = LocalAppColors.current.background,
        navigationBarColor = LocalAppColors.current.background,
    )

    // Keyed on Unit, so it runs once each time MainContent enters composition: it reports
    // HomeOpened and then calls activityAccessor, whose result is discarded.
    LaunchedEffect(Unit) {
        mainEvents?.invoke(MainEvent.HomeOpened)
        activityAccessor?.invoke()
    }

    // Everything below is skipped while there are no menus, including the intent-routing effect,
    // so a pending intent stays in intentState until menus arrive.
    if (navigationMenus.isEmpty()) {
        return
    }

    val appNavigator = rememberAppNavigator()

    // Each emission from these flows recomposes MainContent with the new value.
    val authState by authStateFlow.collectAsState()
    val userSubscriptionType by userSubscriptionTypeFlow.collectAsState()
    val safeModeActivationState by safeModeActivationStateFlow.collectAsState()
    val ispSubscription by ispSubscriptionFlow.collectAsState()

    val isLoggedIn by remember(authState) {
        derivedStateOf {
            authState is AuthState.LoggedIn
        }
    }

    // Shared action holder handed to the screen content; it starts as id 0 with type None.
    val homeAction = remember { mutableStateOf(HomeAction(0, HomeActionType.None)) }

    // Recomputed through specs whenever authState or navigationMenus changes, so the visible tabs
    // follow login state.
    val topNavigationMenus by remember(authState, navigationMenus) {
        derivedStateOf {
            specs(
                authState = authState,
                topLevelNavigationMenus = navigationMenus,
            )
        }
    }

    // Forwards each navigation effect to the navigator for as long as this is composed; a new flow
    // instance restarts the collection.
    LaunchedEffect(startSubscriptionFlowEffect) {
        startSubscriptionFlowEffect.collect {
            appNavigator.openEffect(it)
        }
    }

    val castConnectionState = remember { mutableStateOf(CastConnectionState.NOT_CONNECTED) }
    val isCastMessageVisible = remember { mutableStateOf(false) }
    // Filled by the cast sync jobs below and read by ConnectionStateWatcher; it starts as EMPTY.
    val castMedia = remember { mutableStateOf(castmodel.MediaInfoState.EMPTY) }

    val context = LocalContext.current

    // Guarantees the bar has at least one tab: if specs returns nothing, only
    // startingNavigationMenu is shown.
    val bottomNavigationMenus by remember(topNavigationMenus) {
        derivedStateOf {
            if (topNavigationMenus.isEmpty()) persistentListOf(startingNavigationMenu) else topNavigationMenus
        }
    }

    // Falls back to the first tab's route while the back stack is empty, and to "noop" when there
    // is no route at all.
    val currentBackStackEntry by appNavigator.navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStackEntry?.destination?.route
        ?: bottomNavigationMenus.firstOrNull()?.route
        ?: "noop"

    // Yields -1 when the current route is not a tab; the floating banner below uses that to hide
    // on non-tab screens.
    val selectedIndex by remember(currentBackStackEntry) {
        derivedStateOf(referentialEqualityPolicy()) {
            bottomNavigationMenus.indexOfFirst { it.route == currentRoute }
        }
    }

    // Tracks scrolling to show or hide the floating content
    val shouldDisplayOrientationSwitcher = remember { mutableStateOf(true) }
    // Installed on the Scaffold through nestedScroll, so scrolls inside the content reach it and
    // update the flag that gates the banner.
    val nestedScrollConnection = remember {
        ScrollGestureListener(shouldDisplayOrientationSwitcher)
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        scaffoldState = appNavigator.scaffoldState,
        bottomBar = {
            Column {
                // Receives castMedia.value, so it recomposes whenever a cast sync job updates the
                // media.
                ConnectionStateWatcher(
                    connectionState = connectionState,
                    applicationStatus = applicationStatus,
                    castDelegate = castDelegate,
                    actionHandler = actionHandler,
                    mainEvents = mainEvents,
                    mediaInfo = castMedia.value,
                )
                // Tab clicks pass saveState = true in the navigator's options.
                BottomNavigationBar(
                    appNavigator = appNavigator,
                    authState = authState,
                    navigationMenus = bottomNavigationMenus,
                    onNavigationClick = {
                        appNavigator.navigateTo(it.route) { saveState = true }
                    },
                )
            }
        },
        snackbarHost = { snackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.navigationBarsPadding(),
            ) { snackBarData ->
                Snackbar(snackbarData = snackBarData)
            }
        },
        floatingActionButton = {
            AnimatedSafeModeBanner(
                visible = shouldDisplayOrientationSwitcher.value && selectedIndex != -1,
                showAction = isLoggedIn,
                onClick = { mainEvents?.invoke(MainEvent.CheckSafeMode) },
                state = safeModeActivationState,
            )
        },
        floatingActionButtonPosition = FabPosition.End,
        isFloatingActionButtonDocked = false,
    ) { paddingValues ->
        ScreenContentLambda(
            paddingValues = paddingValues,
            appNavigator = appNavigator,
            connectionState = connectionState,
            skipVideoPlay = skipVideoPlay,
            isVersionChecked = isVersionChecked,
            idleTimeout = idleTimeout,
            castError = castError,
            videoEvent = videoEvent,
            mainEvents = mainEvents,
            startingNavigationMenu = startingNavigationMenu,
            navigationMenus = navigationMenus,
            subNavigationRoutes = subNavigationRoutes,
            castDelegate = castDelegate,
            navigationEvent = navigationEvent,
            isExclusiveSubscription = isExclusiveSubscription,
            userSubscriptionTypeFlow = userSubscriptionTypeFlow,
            ispSubscriptionFlow = ispSubscriptionFlow,
            isMultistepAuthenticationFlow = isMultistepAuthenticationFlow,
            eventCallback = eventCallback,
            navigatorLambda = navigatorLambda,
            authStateFlow = authStateFlow,
            localeCode = localeCode,
            specialPagesEntries = specialPagesEntries,
            safeModeActivationStateFlow = safeModeActivationStateFlow,
            bottomNavigationMenus = bottomNavigationMenus,
            isLoggedIn = isLoggedIn,
            userSubscription = userSubscriptionType,
            homeAction = homeAction,
            ispSubscription = ispSubscription,
            context = context,
            safeModeActivationState = safeModeActivationState,
        )
    }

    // Keyed on the intent, so it runs once per new intent; clearing it relaunches the effect once
    // more with null, which is why handleIntentRoute must accept a null intent.
    LaunchedEffect(intentState.value) {
        handleIntentRoute(intentState.value, appNavigator)
        // A routed intent is done: the main content coming back (after a reload) does not route it again.
        intentState.value = null
    }

    LaunchedEffect(castState.castState) {
        castConnectionState.value = castState.castState
    }

    // A new sync job is built and run for each session change; the previous run is cancelled when
    // the key changes.
    LaunchedEffect(castState.session) {
        CastSessionSyncJob(castState, castMedia)()
    }

    // Restarts the player sync whenever playback, session or the session's device changes.
    LaunchedEffect(castState.playback, castState.session, castState.session?.castDevice) {
        PlayerStateSyncJob(castState, castMedia)()
    }

    // The message shows only for a non-null error that is not a PopupState. After a dismiss it
    // stays hidden until castError changes to another value.
    LaunchedEffect(castError) {
        isCastMessageVisible.value = castError != null && castError !is app.popup.PopupState
    }

    // Composed after the Scaffold so it draws above it, inset from the system bars by the side
    // margin and gutter.
    CastPopup(
        visible = isCastMessageVisible.value,
        modifier = Modifier
            .systemBarsPadding()
            .padding(sideMargin(), gutter),
        onDismiss = { isCastMessageVisible.value = false },
    )

    LaunchedEffect(startVideoPlayFlow) {
        if (startVideoPlayFlow) {
            // Suspends until the back stack holds an entry, so popUpToStartDestination has a start
            // destination to pop to.
            appNavigator.navController.currentBackStack.first { it.isNotEmpty() }
            // Runs only when startVideoPlayFlow is true; a later change to false restarts the
            // effect and does nothing.
            appNavigator.navigateToRoute("on_boarding", popUpToStartDestination = true)
        }
    }
}

/**
 * Slides the banner in from below by its own full height while fading, and reverses the same way
 * on exit.
 */
@Composable
private fun AnimatedSafeModeBanner(
    visible: Boolean,
    showAction: Boolean,
    onClick: () -> Unit,
    state: SafeModeActivationState?,
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + slideInVertically(initialOffsetY = { it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { it }),
    ) {
        SafeModeBanner(
            showAction = showAction,
            state = state,
            onClick = onClick,
        )
    }
}

/**
 * Works out the current route itself from the navigator's back stack, the same way MainContent
 * does, and draws nothing when that route is not one of navigationMenus.
 */
@Composable
private fun BottomNavigationBar(
    appNavigator: AppNavigator,
    authState: AuthState,
    navigationMenus: ImmutableList<TopLevelNavigationItem>,
    onNavigationClick: (TopLevelNavigationItem) -> Unit,
) {
    val context = LocalContext.current
    val currentBackStackEntry by appNavigator.navController.currentBackStackEntryAsState()
    val currentRoute = currentBackStackEntry?.destination?.route
        ?: navigationMenus.firstOrNull()?.route
        ?: "noop"

    val selectedIndex by remember(currentBackStackEntry) {
        derivedStateOf(referentialEqualityPolicy()) {
            navigationMenus.indexOfFirst { it.route == currentRoute }
        }
    }

    // An item is highlighted when its route equals the current route; for example, on the route of
    // the second menu only that item matches.
    val isSelected: (TopLevelNavigationItem) -> Boolean = { it.route == currentRoute }

    // On a route that is not a tab, selectedIndex is -1 and the whole bar is left out rather than
    // shown with nothing selected.
    if (selectedIndex != -1) {
        BottomNavigation(
            modifier = Modifier,
            backgroundColor = LocalAppColors.current.background,
            contentColor = LocalAppColors.current.onBackground,
        ) {
            BottomNavigationItems(
                navigationMenus = navigationMenus,
                isSelected = isSelected,
                authState = authState,
                appNavigator = appNavigator,
                onNavigationClick = onNavigationClick,
                context = context,
            )
        }
    }
}
