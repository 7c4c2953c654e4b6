/*
 * Builds the app's whole navigation graph: one call to AppNavGraph.invoke registers every screen
 * route on the NavGraphBuilder it receives. Top-level pages from pageEntries are chosen by their
 * template ordinal and go into a nested graph that starts at rootEntry.route, together with the
 * fixed "more" and "language" screens; that nested graph is attached before anything else is added
 * to the outer builder. Pages reached through each top-level page's navigation menus, and the
 * detail pages in secondaryPageEntries, are then registered on the outer builder. Fixed routes for
 * channel, search, subscription, voucher, auto-login, sign-in and account screens follow. Every
 * callback is built around the one navigator, and the flows and State holders from the constructor
 * are passed unchanged into many screens, so those screens share them.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import app.actions.StateUpdateAction
import app.analytics.EventCallback
import app.browse.CategoryRoutes
import galbeza.ViewAllRoute
import app.cast.EventMapper
import app.cast2.CastDelegate
import app.compose.ScreenLambda
import app.compose.lambda.ComposableLambda
import app.details.ui.ScreenContent
import app.download.ui.PageContent
import downloads.DownloadsRoute
import epg.EpgRoute
import app.factory.FunctionReference2
import app.graph.NavGraphBuilders
import app.keyevent.KeyEventNavigation
import app.language.ColorBox
import staticpages.HelpRoute
import staticpages.PrivacyRoute
import staticpages.TermsRoute
import app.login.PostLoginAction
import app.movie.MovieArgs
import app.movie.MovieRoutes
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem
import app.page.content.PageArgs
import app.program.ProgramArgs
import app.program.ProgramRoutes
import app.reference.NavigatorPushReference
import searchnav.SearchRoute
import app.show.ShowContentLambda
import app.show.ShowRoutes
import app.auth.routes.AutoLoginDestination
import app.auth.routes.SignInRoute
import app.auth.routes.SignInNavGraph
import app.stream.ClientPluginHook
import premium.PackageDetailsDestination
import subscription.SubscriptionDeeplinkRoute
import subscription.SubscriptionRoute
import app.ui.MultiActionLambda
import app.ui.lambdas.SwitchFunctionLambda
import app.ui2.MultiContentLambda
import app.util.ComposeUiHelpers
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.cms.SubNavigationRoute
import app1001.common.domain.model.cms.TopNavigationMenu
import app1001.ui.composables.ScreenContentLambda2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow
import pageui.channelProgramsRoute
import pageui.pageRoute
import pageui.playbackRoute
import pageui.programDetailsRoute
import ui.FrameRenderedAdapter

/**
 * Holds everything the graph's screens need and exposes the registration as a function of
 * NavGraphBuilder, so an instance can be passed wherever a (NavGraphBuilder) -> Unit builder block
 * is expected. All properties are read-only references fixed at construction. The three flows,
 * onMyContent, onSettingsSelect, subscriptionHandler and onSubscribe are each handed to several
 * content lambdas and actions, so those screens observe or update the same holders. pageEntries
 * drives the nested graph and the menu scan, secondaryPageEntries drives the route-matched detail
 * screens, and rootEntry only supplies the nested graph's start route.
 */
internal class AppNavGraph(
    val rootEntry: TopLevelNavigationItem,
    val pageEntries: ImmutableList<TopLevelNavigationItem>,
    val secondaryPageEntries: ImmutableList<TopLevelNavigationItem>,
    val navigator: AppNavigator,
    val castController: CastDelegate,
    val topBarState: EventMapper,
    val enableCast: Boolean,
    val userSubscriptionTypeFlow: StateFlow<*>,
    val superCellSubscriptionFlow: StateFlow<*>,
    val isSignedIn: Boolean,
    val onProfileAction: EventCallback,
    val upPress: () -> Unit,
    val authStateFlow: StateFlow<AuthState>,
    val title: String,
    val specialPagesEntries: SpecialPagesEntries,
    val appSettingsFlow: StateFlow<*>,
    val navigateToAsset: EventCallback,
    val onMyContent: State<*>,
    val onSettingsSelect: State<Boolean>,
    val subscriptionHandler: MutableState<Any?>,
    val onSubscribe: MutableState<Any?>,
) :
    Function1<NavGraphBuilder, Unit> {
    /**
     * Registers all destinations in one pass and builds fresh callback objects each time it runs;
     * nothing is cached between calls, so calling it twice on the same builder registers every
     * route twice. Order matters in one place: nestedScope has to be fully populated before
     * contentScope.destination(nestedScope) adds it, and everything after that goes straight onto
     * contentScope.
     */
    override fun invoke(contentScope: NavGraphBuilder) {
        // A separate builder that shares the outer builder's navigator provider, so the composable
        // destinations created here use the same navigators. Its start destination is
        // rootEntry.route, so the nested graph opens on whichever page below registers that route,
        // and the graph itself is reachable under "navigation_destination".
        val nestedScope = NavGraphBuilder(contentScope.provider, rootEntry.route, "navigation_destination")
        // Built from navigator with the method name push and its signature string. It is given to
        // the settings screen and the More screen.
        val pushReference = NavigatorPushReference(2, navigator, AppNavigator::class.java, "push", "push(Ljava/lang/String;Z)Z", 8, 2)
        // innerUpPress and the callbacks built from here through currentNavigationEventHandler are
        // created once and reused by the nested-graph pages that need them. The outer-graph
        // registrations further down build their own up-press and detail references for each
        // screen instead.
        val innerUpPress = FunctionReference2(0, navigator, AppNavigator::class.java, "upPress", "upPress()V", 0, 5)
        // Detail and see-all navigation on navigator, built from the method names and signature
        // strings given here; both are passed to the generic page content and the EPG content.
        val pageNavigation = EventCallback(1, navigator, AppNavigator::class.java, "navigateToDetail", "navigateToDetail(Lapp1001/common/domain/model/Asset;)V", 0, 23)
        val navigateToSeeAll = EventCallback(1, navigator, AppNavigator::class.java, "navigateToSeeAll", "navigateToSeeAll(Lapp1001/common/domain/model/cms/Container;)V", 0, 24)
        val currentSignInNavigationAction = SignInNavigationAction(navigator, 2)
        // navigateWithHome combines navigateToAsset, navigator and onMyContent and is shared by
        // the profile page and the settings screen.
        val navigateWithHome = MultiActionLambda(navigateToAsset, 14, navigator, onMyContent)
        val currentSearchAndNavigateAction = SearchAndNavigateAction(navigator, navigateToAsset)
        val profileAction = SignInNavigationAction(navigator, 3)
        // Asset selection built from navigator and topBarState, used by the generic page content.
        val currentAssetSelectAction = AssetSelectAction(navigator, topBarState, 0)
        val moreAction = StateUpdateAction(onMyContent, 1)
        // Premium handling for nested pages, built on onSettingsSelect and subscriptionHandler,
        // which are the same holders the outer premium gates use.
        val currentPremiumAction = PremiumAction(navigator, onSettingsSelect, subscriptionHandler, 0)
        val currentNavigationEventHandler = NavigationEventHandler(navigateToAsset, 1)
        // Each top-level entry is dispatched by its page template's ordinal. An ordinal with no
        // branch registers nothing in the nested graph, but that entry's navigation menus are
        // still scanned later.
        pageEntries.forEach { navigationItem ->
            val page = navigationItem.page
            // Template ordinals: 2 my content, 8 profile, 16 language selector, 17 terms, 18 help
            when (page.template.ordinal) {
                // Generic content page: each one gets its own concrete route instead of a shared
                // pattern.
                0 -> {
                    // Fills the page id into the route text, with case-sensitive matching of the
                    // placeholder. For a page with id "abc" the route becomes "page/abc", so two
                    // entries with the same id register the same route.
                    val entryRoute = "page/{pageId}".replace("{pageId}", page.id, false)
                    // The argument spec for pageId comes from PageArgs.pageId.
                    val pageArguments = listOf(
                        navArgument(
                            "pageId",
                            PageArgs.pageId
                        )
                    )
                    // Builds this page's content lambda from the auth and subscription-type flows,
                    // the shared navigation and action callbacks, and isSignedIn. The page is
                    // passed last, so each registered route renders its own page.
                    val pageContent = pageRoute(
                        authStateFlow,
                        userSubscriptionTypeFlow,
                        pageNavigation,
                        currentAssetSelectAction,
                        upPress,
                        navigateToSeeAll,
                        isSignedIn,
                        currentSearchAndNavigateAction,
                        currentSignInNavigationAction,
                        currentPremiumAction,
                        page
                    )
                    NavGraphBuilders.composable(
                        nestedScope,
                        entryRoute,
                        pageArguments,
                        null,
                        ComposableLambda(-759883391, pageContent, true),
                        4
                    )

                }

                // Uses the shared innerUpPress and EmptyAction. The menu-based and
                // "my-content" registrations of the same template later pass an
                // ActivationStateFlowHolder instead.
                2 -> {
                    ComposeUiHelpers.setPageContent(
                        nestedScope,
                        page,
                        pageNavigation,
                        innerUpPress,
                        EmptyAction
                    )
                }

                // Registers the fixed route "epg" with EpgRoute.deepLinks and content built from
                // the page, pageNavigation and topBarState. Because the route is fixed, a second
                // entry with this ordinal registers "epg" again.
                3 -> {
                    val epgContent = ScreenContentLambda2(page, 7, pageNavigation, topBarState)
                    NavGraphBuilders.composable(
                        nestedScope,
                        "epg",
                        null,
                        EpgRoute.deepLinks,
                        ComposableLambda(-1454672706, epgContent, true),
                        2
                    )
                }

                // Profile page: setup receives the shared up-press, a SignInNavigationAction, the
                // constructor's onProfileAction and navigateWithHome.
                8 -> {
                    KeyEventNavigation.setup(
                        nestedScope,
                        page,
                        innerUpPress,
                        profileAction,
                        onProfileAction,
                        navigateWithHome
                    )
                }

                // Language selector: addTo gets only the up-press and onProfileAction, not the
                // page itself.
                16 -> {
                    ColorBox.addTo(nestedScope, innerUpPress, onProfileAction)
                }

                // Terms and privacy pages share this template, and the route object is chosen by
                // comparing page ids. With specialPagesEntries.privacyPage equal to "p1", the page
                // whose id is "p1" gets PrivacyRoute and a page whose id is "t2" gets TermsRoute.
                17 -> {
                    PageContent(
                        nestedScope,
                        page,
                        if (specialPagesEntries.privacyPage == page.id) {
                            PrivacyRoute
                        } else {
                            TermsRoute
                        },
                        title,
                        innerUpPress
                    )
                }

                // Help pages always get HelpRoute together with the page title and the shared
                // up-press.
                18 -> {
                    PageContent(nestedScope, page, HelpRoute, title, innerUpPress)
                }

                // Settings content receives the whole navigation item rather than only its page,
                // plus pushReference, the auth and app-settings flows, the event handler and
                // navigateWithHome.
                14 -> {
                    val settingsContent = ScreenContent(
                        navigationItem,
                        pushReference,
                        authStateFlow,
                        currentNavigationEventHandler,
                        appSettingsFlow,
                        navigateWithHome,
                        2
                    )
                    // Registered at the fixed route "app_settings" with no arguments or deep
                    // links. The wrapping lambda forwards this destination's back stack entry into
                    // the settings content.
                    NavGraphBuilders.composable(
                        nestedScope,
                        "app_settings",
                        null,
                        null,
                        ComposableLambda(-324848318, @Composable { entry: NavBackStackEntry -> settingsContent(entry) }, true),
                        6
                    )
                }

                // Downloads registers the fixed route "downloads" with DownloadsRoute.deepLinks;
                // its content is built from topBarState alone.
                12 -> {
                    val downloadsContent = ScreenLambda(topBarState, 17)
                    NavGraphBuilders.composable(
                        nestedScope,
                        "downloads",
                        null,
                        DownloadsRoute.deepLinks,
                        ComposableLambda(276115715, downloadsContent, true),
                        2
                    )
                }

                else -> {}
            }
        }
        // The More screen is registered whatever templates pageEntries holds. It gets moreAction,
        // which wraps onMyContent, and pushReference.
        val moreContent = app.ui.composables.ComposableLambda(9, moreAction, pushReference)
        NavGraphBuilders.composable(
            nestedScope,
            "more",
            null,
            null,
            ComposableLambda(-1849789568, moreContent, true),
            6
        )
        // The More screen's language item opens the language selection under "language".
        NavGraphBuilders.composable(
            nestedScope,
            "language",
            null,
            null,
            ComposableLambda(-1096281017, settings.LanguageSelectionContent(innerUpPress, onProfileAction, 1), true),
            6
        )
        // Builds the nested graph and adds it to the outer builder. Anything registered on
        // nestedScope after this call would not be part of that graph, so every nested
        // registration has to come before it.
        contentScope.destination(nestedScope)
        // Onboarding lives on the outer builder, outside "navigation_destination". Its content
        // gets a premium-gate action and a navigation action, and both carry navigateToAsset and
        // navigator.
        val onboardingNavigation = SearchAndNavigateAction(navigateToAsset, navigator, 1)
        val onboardingAccess = PremiumGateAction(navigateToAsset, navigator, onSettingsSelect, subscriptionHandler, 0)
        val onboardingContent = app.ui.composables.ComposableLambda(10, onboardingAccess, onboardingNavigation)
        NavGraphBuilders.composable(
            contentScope,
            "on_boarding",
            null,
            null,
            ComposableLambda(-2145736649, onboardingContent, true),
            6
        )
        // Flattens the navigation menus of all top-level pages into one list, keeping page order
        // and then menu order. Entries A (menus m1, m2), B (none) and C (m3) give [m1, m2, m3].
        val allMenus = buildList<TopNavigationMenu> {
            // Keeps only the entries that have at least one menu, in pageEntries order.
            val advancedEntries = buildList<TopLevelNavigationItem> {
                pageEntries.forEach {
                    val navigationMenus = it.page.navigationMenus
                    if (navigationMenus.isNotEmpty()) {
                        add(it)
                    }
                }
            }
            for (element in advancedEntries) {
                addAll(element.page.navigationMenus)
            }
        }

        // Each menu page is registered on the outer builder, not the nested graph, and is
        // dispatched by its template enum. The branches cover the same five templates the nested
        // loop handles by ordinal, and every other template is ignored. A page that appears in
        // several menus is registered once per appearance.
        allMenus.forEach { topNavigationMenu ->
            val menuPage = topNavigationMenu.page
            when (menuPage.template) {
                // Unlike the nested my-content page, this one gets a PlanSelectAction built on
                // onMyContent, and a fresh detail reference and up-press reference for each menu
                // page.
                Page.Template.MY_CONTENT -> {
                    ComposeUiHelpers.setPageContent(
                        contentScope, menuPage, EventCallback(
                            1,
                            navigator,
                            AppNavigator::class.java,
                            "navigateToDetail",
                            "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                            0,
                            27
                        ), FunctionReference2(
                            0,
                            navigator,
                            AppNavigator::class.java,
                            "upPress",
                            "upPress()V",
                            0,
                            9
                        ), PlanSelectAction(navigator, onMyContent, 1)
                    )
                }

                // Profile from a menu: the two sign-in actions take the places that profileAction
                // and navigateWithHome fill in the nested graph.
                Page.Template.PROFILE -> {
                    KeyEventNavigation.setup(
                        contentScope,
                        menuPage,
                        FunctionReference2(
                            0,
                            navigator,
                            AppNavigator::class.java,
                            "upPress",
                            "upPress()V",
                            0,
                            10
                        ),
                        SignInNavigationAction(navigator, 5),
                        onProfileAction,
                        SignInNavigationAction(navigator, 6)
                    )
                }

                // Language selector from a menu: only a fresh up-press and onProfileAction are
                // passed, as in the nested case.
                Page.Template.LANGUAGE_SELECTOR -> {
                    ColorBox.addTo(
                        contentScope, FunctionReference2(
                            0,
                            navigator,
                            AppNavigator::class.java,
                            "upPress",
                            "upPress()V",
                            0,
                            11
                        ), onProfileAction
                    )
                }

                // Same privacy check as the nested terms page: a menu page whose id equals
                // specialPagesEntries.privacyPage gets PrivacyRoute, and any other page gets
                // TermsRoute.
                Page.Template.TERMS_AND_COND -> {
                    PageContent(
                        contentScope,
                        menuPage,
                        if (specialPagesEntries.privacyPage == menuPage.id) PrivacyRoute else TermsRoute,
                        title,
                        FunctionReference2(
                            0,
                            navigator,
                            AppNavigator::class.java,
                            "upPress",
                            "upPress()V",
                            0,
                            12
                        )
                    )
                }

                // Help from a menu always uses HelpRoute with the constructor's title.
                Page.Template.HELP -> {
                    PageContent(
                        contentScope,
                        menuPage,
                        HelpRoute,
                        title,
                        FunctionReference2(
                            0,
                            navigator,
                            AppNavigator::class.java,
                            "upPress",
                            "upPress()V",
                            0,
                            13
                        )
                    )
                }

                else -> {}
            }
        }
        // Read once and shared by the show, program, movie and channel screens, so all of them
        // receive the same cast state holder.
        val castStateFlow = castController.stateHolder
        // Each secondary entry is matched by exact string equality of its route against known
        // patterns, in the order below. The first match registers the screen, and an entry that
        // matches none registers nothing. A route that differs by any character, such as a renamed
        // query parameter, falls through every check.
        secondaryPageEntries.forEach { navigationItem ->
            val entryRoute = navigationItem.route
            val entryPage = navigationItem.page
            // View-all screen: the route and its arguments come from ViewAllRoute. The content
            // gets the subscription-type flow, the entry's page and fresh up-press, asset-select
            // and detail callbacks.
            if (entryRoute == ViewAllRoute.routePattern) {
                val viewAllUpPress = FunctionReference2(
                    0,
                    navigator,
                    AppNavigator::class.java,
                    "upPress",
                    "upPress()V",
                    0,
                    16
                )
                val viewAllDetail = ReferenceInvoker(
                    1,
                    navigator,
                    AppNavigator::class.java,
                    "navigateToDetail",
                    "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                    0,
                    1
                )
                val viewAllAssetSelect = AssetSelectAction(navigator, topBarState, 1)
                val viewAllContent = MultiContentLambda(
                    userSubscriptionTypeFlow,
                    entryPage,
                    viewAllUpPress,
                    viewAllAssetSelect,
                    viewAllDetail,
                    3
                )
                // The wrapping lambda passes this destination's back stack entry into the view-all
                // content.
                NavGraphBuilders.composable(
                    contentScope,
                    ViewAllRoute.routePattern,
                    ViewAllRoute.arguments,
                    null,
                    ComposableLambda(-2078236275, @Composable { entry: NavBackStackEntry -> viewAllContent(entry) }, true),
                    4
                )
            } else {
                // Category route with three placeholders, registered through composableRoute with
                // the arguments and deep links from CategoryRoutes. Its content receives only the
                // page, an up-press and a detail reference.
                if (entryRoute == "category/{categoryId}?type={categoryType}&title={categoryTitle}") {
                    val categoryUpPress = FunctionReference2(
                        0,
                        navigator,
                        AppNavigator::class.java,
                        "upPress",
                        "upPress()V",
                        0,
                        21
                    )
                    val categoryDetail = ReferenceInvoker(
                        1,
                        navigator,
                        AppNavigator::class.java,
                        "navigateToDetail",
                        "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                        0,
                        2
                    )
                    val categoryContent = ScreenContentLambda2(entryPage, 12, categoryUpPress, categoryDetail)
                    NavGraphBuilders.composableRoute(
                        contentScope,
                        "category/{categoryId}?type={categoryType}&title={categoryTitle}",
                        CategoryRoutes.arguments,
                        CategoryRoutes.deepLinks,
                        ComposableLambda(-1255339621, categoryContent, true)
                    )
                } else {
                    // Show route with five placeholders. Show, program and movie each build their
                    // own premium gate and three ResultMapper callbacks around navigateToAsset.
                    if (entryRoute == "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}") {
                        // Obtained from subscriptionHandler while the graph is being built and
                        // passed into the show content.
                        val subscriptionState = MainScreen.readIntState(subscriptionHandler)
                        val showUpPress = FunctionReference2(
                            0,
                            navigator,
                            AppNavigator::class.java,
                            "upPress",
                            "upPress()V",
                            0,
                            22
                        )
                        val showDetail = ReferenceInvoker(
                            1,
                            navigator,
                            AppNavigator::class.java,
                            "navigateToDetail",
                            "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                            0,
                            3
                        )
                        // Each gate wraps the same navigateToAsset, navigator, onSettingsSelect
                        // and subscriptionHandler, so a change made through one holder is seen by
                        // the show, program and movie gates alike.
                        val showAccess = PremiumGateAction(
                            navigateToAsset,
                            navigator,
                            onSettingsSelect,
                            subscriptionHandler,
                            3
                        )
                        val showFirstCallback = ResultMapper(navigateToAsset, 12)
                        val showSecondCallback = ResultMapper(navigateToAsset, 4)
                        val showThirdCallback = ResultMapper(navigateToAsset, 5)
                        // Show content also receives enableCast and castStateFlow, so cast
                        // availability for the show screen follows the constructor flag and the
                        // shared cast state.
                        val showContent = ShowContentLambda(
                            entryPage,
                            enableCast,
                            showUpPress,
                            showDetail,
                            topBarState,
                            showAccess,
                            showFirstCallback,
                            showSecondCallback,
                            subscriptionState,
                            showThirdCallback,
                            castStateFlow
                        )
                        NavGraphBuilders.composableRoute(
                            contentScope,
                            entryRoute,
                            ShowRoutes.arguments,
                            ShowRoutes.deepLinks,
                            ComposableLambda(2146961196, showContent, true)
                        )
                    } else {
                        // Program route: channelId, programId, start and end each get an argument
                        // spec from ProgramArgs. The argument names have to match the placeholders
                        // in the route text for the values to reach the screen.
                        if (entryRoute == "program/{channelId}?program={programId}&startTime={start}&endTime={end}") {
                            val programUpPress = FunctionReference2(
                                0,
                                navigator,
                                AppNavigator::class.java,
                                "upPress",
                                "upPress()V",
                                0,
                                14
                            )
                            val programDetail = EventCallback(
                                1,
                                navigator,
                                AppNavigator::class.java,
                                "navigateToDetail",
                                "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                                0,
                                28
                            )
                            val programAccess = PremiumGateAction(
                                navigateToAsset,
                                navigator,
                                onSettingsSelect,
                                subscriptionHandler,
                                1
                            )
                            val programFirstCallback = ResultMapper(navigateToAsset, 6)
                            val programSecondCallback = ResultMapper(navigateToAsset, 7)
                            val programThirdCallback = ResultMapper(navigateToAsset, 8)
                            val programArguments = listOf(
                                navArgument(
                                    "channelId",
                                    ProgramArgs.channelId
                                ),
                                navArgument(
                                    "programId",
                                    ProgramArgs.programId
                                ),
                                navArgument(
                                    "start",
                                    ProgramArgs.start
                                ),
                                navArgument("end", ProgramArgs.end)
                            )
                            // Program details content receives the subscription-type flow,
                            // topBarState, enableCast and the shared cast state along with its own
                            // callbacks.
                            val programContent = programDetailsRoute(
                                userSubscriptionTypeFlow,
                                entryPage,
                                programUpPress,
                                programDetail,
                                topBarState,
                                programAccess,
                                programFirstCallback,
                                enableCast,
                                programSecondCallback,
                                programThirdCallback,
                                castStateFlow
                            )
                            NavGraphBuilders.composableRoute(
                                contentScope,
                                entryRoute,
                                programArguments,
                                ProgramRoutes.deepLinks,
                                ComposableLambda(1055711401, programContent, true)
                            )
                        } else {
                            // Movie route with assetId and autoPlay placeholders, whose argument
                            // specs come from MovieArgs. It is rendered by playbackRoute with the
                            // same flows and cast state as the program screen.
                            if (entryRoute == "movie/{assetId}?autoPlay={autoPlay}") {
                                val movieUpPress = FunctionReference2(
                                    0,
                                    navigator,
                                    AppNavigator::class.java,
                                    "upPress",
                                    "upPress()V",
                                    0,
                                    15
                                )
                                val movieDetail = EventCallback(
                                    1,
                                    navigator,
                                    AppNavigator::class.java,
                                    "navigateToDetail",
                                    "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                                    0,
                                    29
                                )
                                val movieAccess = PremiumGateAction(
                                    navigateToAsset,
                                    navigator,
                                    onSettingsSelect,
                                    subscriptionHandler,
                                    2
                                )
                                val movieFirstCallback = ResultMapper(navigateToAsset, 9)
                                val movieSecondCallback = ResultMapper(navigateToAsset, 10)
                                val movieThirdCallback = ResultMapper(navigateToAsset, 11)
                                val movieArguments = listOf(
                                    navArgument(
                                        "assetId",
                                        MovieArgs.assetId
                                    ),
                                    navArgument(
                                        "autoPlay",
                                        MovieArgs.autoPlay
                                    )
                                )
                                val movieContent = playbackRoute(
                                    userSubscriptionTypeFlow,
                                    entryPage,
                                    movieUpPress,
                                    movieDetail,
                                    topBarState,
                                    movieAccess,
                                    enableCast,
                                    movieFirstCallback,
                                    movieSecondCallback,
                                    movieThirdCallback,
                                    castStateFlow
                                )
                                NavGraphBuilders.composableRoute(
                                    contentScope,
                                    entryRoute,
                                    movieArguments,
                                    MovieRoutes.deepLinks,
                                    ComposableLambda(-302111427, movieContent, true)
                                )
                            } else {
                                // The "my-content" entry registers the same kind of page content
                                // as the my-content template, on the outer builder, with a
                                // PlanSelectAction built on onMyContent.
                                if (entryRoute == "my-content") {
                                    ComposeUiHelpers.setPageContent(
                                        contentScope,
                                        entryPage,
                                        ReferenceInvoker(
                                            1,
                                            navigator,
                                            AppNavigator::class.java,
                                            "navigateToDetail",
                                            "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
                                            0,
                                            0
                                        ),
                                        FunctionReference2(
                                            0,
                                            navigator,
                                            AppNavigator::class.java,
                                            "upPress",
                                            "upPress()V",
                                            0,
                                            17
                                        ),
                                        PlanSelectAction(
                                            navigator,
                                            onMyContent,
                                            2
                                        )
                                    )
                                } else {
                                    // This route registers the language selector; the entry's page
                                    // is not passed.
                                    if (entryRoute == "profile/languageSelection") {
                                        ColorBox.addTo(
                                            contentScope, FunctionReference2(
                                                0,
                                                navigator,
                                                AppNavigator::class.java,
                                                "upPress",
                                                "upPress()V",
                                                0,
                                                18
                                            ), onProfileAction
                                        )
                                    } else {
                                        // Terms and help entries are matched against the ROUTE
                                        // constants of TermsRoute and HelpRoute instead of literal
                                        // strings. A terms match still switches to PrivacyRoute
                                        // when the entry's page id equals
                                        // specialPagesEntries.privacyPage.
                                        val termsRoute = TermsRoute
                                        if (entryRoute == termsRoute.ROUTE) {
                                            PageContent(
                                                contentScope,
                                                entryPage,
                                                if (specialPagesEntries.privacyPage == entryPage.id) {
                                                    PrivacyRoute
                                                } else {
                                                    termsRoute
                                                },
                                                title,
                                                FunctionReference2(
                                                    0,
                                                    navigator,
                                                    AppNavigator::class.java,
                                                    "upPress",
                                                    "upPress()V",
                                                    0,
                                                    19
                                                )
                                            )
                                        } else {
                                            // Only a match on HelpRoute.ROUTE registers anything
                                            // in this last branch; any other route is ignored.
                                            if (entryRoute == HelpRoute.ROUTE) {
                                                PageContent(
                                                    contentScope, entryPage, HelpRoute, title,
                                                    FunctionReference2(
                                                        0,
                                                        navigator,
                                                        AppNavigator::class.java,
                                                        "upPress",
                                                        "upPress()V",
                                                        0,
                                                        20
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The channel screen takes the page of the first secondary entry whose template is
        // PROGRAM_DETAIL. If there is none, Page.EMPTY is used and the channel route is still
        // registered.
        val programDetailEntry = secondaryPageEntries.firstOrNull { navigationItem ->
            navigationItem.page.template == Page.Template.PROGRAM_DETAIL
        }
        val channelPage = programDetailEntry?.page ?: Page.EMPTY
        val channelUpPress = FunctionReference2(
            0,
            navigator,
            AppNavigator::class.java,
            "upPress",
            "upPress()V",
            0,
            23
        )
        val channelDetail = EventCallback(
            1,
            navigator,
            AppNavigator::class.java,
            "navigateToDetail",
            "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
            0,
            25
        )
        // Channel premium handling uses PremiumAction rather than the PremiumGateAction used by
        // the show, program and movie screens; it is built on onSettingsSelect and
        // subscriptionHandler.
        val channelPremiumAction = PremiumAction(navigator, onSettingsSelect, subscriptionHandler, 1)
        val channelFirstCallback = ResultMapper(navigateToAsset, 1)
        val channelSecondCallback = ResultMapper(navigateToAsset, 2)
        val channelThirdCallback = ResultMapper(navigateToAsset, 3)
        val channelArguments = listOf(
            navArgument(
                "channelId",
                ProgramArgs.channelScreenChannelId
            )
        )
        // Built the same way as the program details content, but from the borrowed page and the
        // channel's own callbacks.
        val channelContent = channelProgramsRoute(
            userSubscriptionTypeFlow,
            channelPage,
            channelUpPress,
            channelDetail,
            topBarState,
            channelPremiumAction,
            channelFirstCallback,
            enableCast,
            channelSecondCallback,
            channelThirdCallback,
            castStateFlow
        )
        // "channel/{channelId}" is always registered on the outer builder, with the single
        // channelId argument from ProgramArgs.channelScreenChannelId and no deep links.
        NavGraphBuilders.composable(
            contentScope,
            "channel/{channelId}",
            channelArguments,
            null,
            ComposableLambda(1238864265, channelContent, true),
            4
        )
        val searchDetail = EventCallback(
            1,
            navigator,
            AppNavigator::class.java,
            "navigateToDetail",
            "navigateToDetail(Lapp1001/common/domain/model/Asset;)V",
            0,
            26
        )
        val searchUpPress = FunctionReference2(
            0,
            navigator,
            AppNavigator::class.java,
            "upPress",
            "upPress()V",
            0,
            6
        )
        // Search is a nested graph named "search_destination" whose start route is "search", with
        // SearchRoute.deepLinks attached. The DispatchLambda receives the detail, up-press and
        // sign-in callbacks it uses to fill that graph.
        val searchSignInAction = SignInNavigationAction(navigator, 4)
        NavGraphBuilders.navigation(
            contentScope,
            "search_destination",
            "search",
            null,
            SearchRoute.deepLinks,
            app.ui.dispatch.DispatchLambda(searchDetail, 17, searchUpPress, searchSignInAction),
            4
        )
        // subscriptionUpPress, the two legal-page links and subscriptionResult are shared by the
        // subscription and voucher graphs, so both screens use the same callback objects.
        val subscriptionUpPress = FunctionReference2(
            0,
            navigator,
            AppNavigator::class.java,
            "upPress",
            "upPress()V",
            0,
            7
        )
        // Each LegalPageLinkAction is built from specialPagesEntries and navigator, and separate
        // instances are made for the subscription, sign-in and About screens.
        val subscriptionFirstLink = LegalPageLinkAction(specialPagesEntries, navigator, 0)
        val subscriptionSecondLink = LegalPageLinkAction(specialPagesEntries, navigator, 1)
        // Built from navigator and onSubscribe, the holder that the voucher graph's premium action
        // also uses.
        val subscriptionResult = app.lambda.DispatchLambda(20, navigator, onSubscribe)
        // Uses onMyContent and onSubscribe, unlike the other PremiumAction instances, which use
        // onSettingsSelect and subscriptionHandler. It is passed only to the voucher graph.
        val myContentPremiumAction = PremiumAction(navigator, onMyContent, onSubscribe, 2)
        // Subscription graph named "subscription_destination", with start route
        // "subscription?assetId={assetId}" and argument specs from SubscriptionRoute. It has no
        // deep links.
        NavGraphBuilders.navigation(
            contentScope,
            "subscription_destination",
            "subscription?assetId={assetId}",
            SubscriptionRoute.arguments,
            null,
            SwitchFunctionLambda(subscriptionUpPress, subscriptionFirstLink, subscriptionSecondLink, subscriptionResult, 4),
            8
        )
        // Voucher graph named "voucher_destination" with start route "voucher_screen". It gets the
        // subscription graph's callbacks plus myContentPremiumAction.
        NavGraphBuilders.navigation(
            contentScope,
            "voucher_destination",
            "voucher_screen",
            null,
            null,
            app.ui.composables.NavRouteLambda(subscriptionUpPress, subscriptionFirstLink, subscriptionSecondLink, subscriptionResult, myContentPremiumAction, 5),
            12
        )
        // This PremiumAction takes subscriptionHandler and onSettingsSelect with no trailing
        // number, and it serves only the deep-link subscription graph.
        val deeplinkPremiumAction = PremiumAction(navigator, subscriptionHandler, onSettingsSelect)
        // A graph named "subscription_destination_deeplink" that can be opened through
        // SubscriptionDeeplinkRoute.deepLinks, with no route arguments.
        NavGraphBuilders.navigation(
            contentScope,
            "subscription_destination_deeplink",
            "subscription_deeplink",
            null,
            SubscriptionDeeplinkRoute.deepLinks,
            ClientPluginHook(deeplinkPremiumAction, 18),
            4
        )
        // Built on navigator and onMyContent and passed to the auto-login graph through
        // FrameRenderedAdapter.
        val magicSignInAction = PlanSelectAction(navigator, onMyContent, 0)
        // The route carries the code as the "code" query argument, and AutoLoginDestination.deepLinks
        // lets an external link open it.
        NavGraphBuilders.navigationRoute(
            contentScope,
            "magic-sign-in_destination",
            "auto-login?code={code}",
            AutoLoginDestination.arguments,
            AutoLoginDestination.deepLinks,
            FrameRenderedAdapter(magicSignInAction, 8)
        )
        // Primary entries come first, so when both lists contain a SIGN_IN page, the one from
        // pageEntries is used. With none, Page.EMPTY is passed and the sign-in graph is still
        // registered.
        val allPages = pageEntries.map { it.page } + secondaryPageEntries.map { it.page }
        val signInPage = allPages.firstOrNull { page ->
            page.template == Page.Template.SIGN_IN
        } ?: Page.EMPTY
        val signInUpPress = FunctionReference2(
            0,
            navigator,
            AppNavigator::class.java,
            "upPress",
            "upPress()V",
            0,
            8
        )
        // The sign-in graph needs many navigator-based callbacks: three AuthScreenRouteFunction,
        // four RouteNavigationFunction, two legal links, and a PostLoginAction that also carries
        // navigateToAsset, subscriptionHandler and onMyContent.
        val firstSignInResult = AuthScreenRouteFunction(navigator, 0)
        val firstRouteNavigation = RouteNavigationFunction(navigator, 0)
        val postLoginAction = PostLoginAction(navigator, navigateToAsset, subscriptionHandler, onMyContent, 8)
        val secondSignInResult = AuthScreenRouteFunction(navigator, 1)
        val thirdSignInResult = AuthScreenRouteFunction(navigator, 2)
        val secondRouteNavigation = RouteNavigationFunction(navigator, 1)
        val thirdRouteNavigation = RouteNavigationFunction(navigator, 2)
        val signInFirstLink = LegalPageLinkAction(specialPagesEntries, navigator, 2)
        val signInSecondLink = LegalPageLinkAction(specialPagesEntries, navigator, 3)
        val fourthRouteNavigation = RouteNavigationFunction(navigator, 3)
        // The sign-in start route carries three query placeholders, proceed_to_subscription,
        // back_to_content_details and asset_id, and their argument specs come from SignInRoute.
        NavGraphBuilders.navigationRoute(
            contentScope,
            "sign-in_destination",
            "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}",
            SignInRoute.namedArguments,
            SignInRoute.arguments,
            SignInNavGraph(
                signInPage,
                firstSignInResult,
                secondSignInResult,
                signInUpPress,
                signInFirstLink,
                signInSecondLink,
                firstRouteNavigation,
                postLoginAction,
                thirdSignInResult,
                secondRouteNavigation,
                fourthRouteNavigation,
                thirdRouteNavigation
            )
        )
        // Manage-subscription content is built from navigator, subscriptionHandler and
        // onSettingsSelect, plus a pop action and a route navigation, and registered at a fixed
        // route with no arguments.
        val manageSubscriptionPop = NavigatorPopAction(navigator, 0)
        val manageSubscriptionAction = app.ui.dispatch.DispatchLambda(navigator, 18, subscriptionHandler, onSettingsSelect)
        val manageSubscriptionNavigation = RouteNavigationFunction(navigator, 4)
        val manageSubscriptionContent = ScreenContentLambda2(manageSubscriptionAction, 10, manageSubscriptionPop, manageSubscriptionNavigation)
        NavGraphBuilders.composable(
            contentScope,
            "manage_subscription",
            null,
            null,
            ComposableLambda(-1931967710, manageSubscriptionContent, true),
            6
        )
        // Package details route with three path placeholders, package_code, subscription_source
        // and subscription_id, so a link has to supply all three segments to match. The content
        // gets only a pop action.
        val packageDetailsPop = NavigatorPopAction(navigator, 1)
        val packageDetailsContent = ScreenLambda(packageDetailsPop as Any, 10)
        NavGraphBuilders.composable(
            contentScope,
            "subscription_package_details/{package_code}/{subscription_source}/{subscription_id}",
            PackageDetailsDestination.arguments,
            null,
            ComposableLambda(1315986734, packageDetailsContent, true),
            4
        )
        // About screen: a pop action and two legal-page links, registered at "about_the_app_route"
        // with no arguments or deep links.
        val aboutPop = NavigatorPopAction(navigator, 2)
        val aboutFirstLink = LegalPageLinkAction(specialPagesEntries, navigator, 4)
        val aboutSecondLink = LegalPageLinkAction(specialPagesEntries, navigator, 5)
        val aboutContent = ScreenContentLambda2(aboutPop, 4, aboutFirstLink, aboutSecondLink)
        NavGraphBuilders.composable(
            contentScope,
            "about_the_app_route",
            null,
            null,
            ComposableLambda(-1548147618, aboutContent, true),
            6
        )
        // Account settings: a pop action and a navigation action carrying navigateToAsset and
        // navigator, registered at "account_settings_route" with no arguments or deep links.
        val accountSettingsPop = NavigatorPopAction(navigator, 3)
        val accountSettingsNavigation = SearchAndNavigateAction(navigateToAsset, navigator, 2)
        val accountSettingsContent = app.ui.composables.ComposableLambda(5, accountSettingsPop, accountSettingsNavigation)
        NavGraphBuilders.composable(
            contentScope,
            "account_settings_route",
            null,
            null,
            ComposableLambda(1630232900, accountSettingsContent, true),
            6
        )
    }
}
