/*
 * Wraps a NavHostController so that app actions become navigation. Asset taps become route strings
 * built by filling placeholders, tab switches pop back to the start destination, and premium and
 * sign-in flows choose a route from whether the tracking id is free. Most routes go through
 * navigateToRoute, which sets launchSingleTop for each call and lets any failure reach the caller.
 * openAsset and playMedia catch and log errors instead. The init block feeds logout messages to
 * the scaffold's snackbar host for as long as the given coroutine scope lives.
 */
package app.navigation

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.compose.material.ScaffoldState
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import app.analytics.Analytics
import app.category.ui.CategorySource
import app.category.ui.ViewAllType
import app.cast.EventMapper
import app.logout.LogoutStateStore
import app.navigation.helpers.NavHelper
import app.navigation2.EpisodeRoute
import app.navigation2.ProgramRoute
import app.auth.routes.SignInRoute
import app1001.common.domain.model.Asset
import app1001.common.domain.model.Cast
import app1001.common.domain.model.Category
import app1001.common.domain.model.Channel
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Program
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.ViewAll
import app1001.common.domain.model.createMedia
import app1001.common.domain.model.subscription.isFree
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import galbeza.ViewAllRoute

@OptIn(com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi::class)
public class AppNavigator(
    public val scaffoldState: ScaffoldState,
    bottomSheetNavigator: BottomSheetNavigator,
    public val navController: NavHostController,
    public val snackbarManager: LogoutStateStore,
    public val resources: Resources,
    coroutineScope: CoroutineScope,
) {
    /**
     * Built on the same controller, so the helper's navController and this class's navController
     * share one back stack.
     */
    public val navHelper: NavHelper = NavHelper(navController)

    init {
        coroutineScope.launch {
            // Each emission is a list of string resource ids. showSnackbar suspends until the
            // snackbar is dismissed, so the messages of one list appear one after another.
            snackbarManager.logoutState.collect { messages ->
                messages.forEach { message -> scaffoldState.snackbarHostState.showSnackbar(resources.getString(message)) }
            }
        }
    }

    public fun navigateTo(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        // This compares the destination's route pattern, so tapping the tab already shown does
        // nothing.
        if (route != navController.currentDestination?.route) {
            try {
                navController.navigate(route) {
                    // Pops to the graph's start destination, and the caller's builder decides
                    // inclusive and saveState. For example, POP_UP_TO_ROOT keeps the start
                    // destination and saves the popped state, which restoreState below brings back
                    // when that route is opened again.
                    popUpTo(navController.graph.findStartDestination().id, popUpToBuilder)
                    launchSingleTop = true
                    restoreState = true
                }
            } catch (th: Throwable) {
                // navigation failures are ignored
            }
        }
    }

    public fun navigateToPremium(
        trackingId: Int,
        fromAvod: Boolean,
        subDiscount: String? = null,
        assetId: String = ""
    ) {
        // When fromAvod is false the free check is skipped and sign-in always opens.
        if (fromAvod) {
            val free = isFree(trackingId)
            val controller = navHelper.navController
            if (!free) {
                // Pops only when the back stack holds more than two entries, so with three entries
                // one is removed and with two nothing happens.
                if (controller.currentBackStack.value.size > 2) {
                    controller.popBackStack()
                }
            } else {
                // This route only names the sign-in destination that popUpTo removes, including
                // itself, so going back from subscription skips sign-in.
                val signInRoute = SignInRoute.buildRoute(assetId, false, false)
                controller.navigate(
                    "subscription?assetId={assetId}".replace("{assetId}", assetId, false),
                    navOptions {
                        popUpTo(signInRoute) { inclusive = true }
                    }
                )
            }
        } else {
            navigateToRoute(SignInRoute.buildRoute(assetId, true, true), false)
        }
    }

    public fun openAsset(asset: Asset) {
        try {
            when (asset) {
                is Category -> {
                    // The title is encoded and substituted first. Braces in a title become %7B and
                    // %7D, so later replacements cannot match text inside the title.
                    val route = "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                        .replace("{categoryTitle}", Uri.encode(asset.title), false)
                        .replace("{categoryId}", asset.id, false)
                        .replace("{categoryType}", asset.type.name, false)
                    // Category pages open single top, so opening the same category pattern again
                    // reuses the top entry.
                    navigateToRoute(route, true)
                }
                is Channel -> {
                    navigateToRoute("channel/{channelId}".replace("{channelId}", asset.id, false), false)
                }
                is Episode -> {
                    val uri = EpisodeRoute.build(asset.showId, asset.seasonId, asset.id)
                    navigateToRoute(uri, false)
                }
                is Movie -> {
                    // The asset id fills the path and autoPlay is fixed to false, for example
                    // "movie/42?autoPlay=false".
                    val route = "movie/{assetId}?autoPlay={autoPlay}"
                        .replace("{assetId}", asset.id, false)
                        .replace("{autoPlay}", false.toString(), false)
                    navigateToRoute(route, false)
                }
                is Program -> {
                    val uri = ProgramRoute.build(asset.channelId, asset.mediaId, asset.startTime, asset.endTime)
                    navigateToRoute(uri, false)
                }
                is Season, is Trailer, is Cast -> {
                    // these assets have no destination
                }
                is Show -> {
                    // A show reuses the episode route with only the show id and its coming-soon
                    // flag.
                    val uri = EpisodeRoute.build(asset.id, isComingSoonContent = asset.isComingSoonContent)
                    navigateToRoute(uri, false)
                }
                is ViewAll -> {
                    val uri = ViewAllRoute.buildRoute(asset.title, asset.action, ViewAllType.CATEGORY, CategorySource.CATEGORY, false)
                    navigateToRoute(uri, true)
                }
            }
        } catch (th: Throwable) {
            try {
                // A Timber tag applies only to the next log call, which is the one below.
                Timber.tag("runCatchingWithLog")
                Timber.e(th, "Error: %s", th.message)
            } catch (th2: Throwable) {
                // logging failures are ignored
            }
        }
    }

    public fun handleDeepLink(intent: Intent) {
        val graph = navController.graph
        // Intent data must be non-null, because the !! throws otherwise. Links the graph does not
        // declare are ignored.
        if (graph.hasDeepLink(intent.data!!)) {
            navController.navigate(NavDeepLinkRequest(intent.data!!, null, null))
        }
    }

    public fun popIfDeep() {
        // Uses the same more-than-two-entries rule as the free branch of navigateToPremium.
        if (navController.currentBackStack.value.size > 2) {
            navController.popBackStack()
        }
    }

    /**
     * Pops the stack down to [route] when found (removing it too when [inclusive]); the result
     * only says whether a pop happened.
     */
    public fun popBackStackTo(route: String, inclusive: Boolean): Boolean {
        // The third argument is saveState, left false, so popped screens cannot be restored later.
        return navController.popBackStack(route, inclusive, false)
    }

    /**
     * Opens [route] over the current screen (the More and settings menus' items; single top when
     * [singleTop]); false when no screen of the graph has that route.
     */
    public fun push(route: String, singleTop: Boolean): Boolean =
        runCatching { navigateToRoute(route, singleTop) }.isSuccess

    /** Goes back one screen. */
    public fun upPress() {
        // navigateUp reports false when there is nothing above to return to, and that result is
        // dropped here.
        navController.navigateUp()
    }

    /** Opens the details (or the player, page or list) of [asset]. */
    public fun navigateToDetail(asset: Asset) {
        // Errors are caught and logged inside openAsset.
        openAsset(asset)
    }

    /** Opens the list of everything in [container]. */
    public fun navigateToSeeAll(container: app1001.common.domain.model.cms.Container) {
        val itemType = container.template.itemType
        // ContinueWatching containers give CONTINUE_WATCHING with source CATEGORY. Portrait gives
        // CATEGORY with source PORTRAIT. Any other item type gives CATEGORY with source CATEGORY.
        val viewAllType = if (itemType == app1001.common.domain.model.cms.Container.ItemType.ContinueWatching) ViewAllType.CONTINUE_WATCHING else ViewAllType.CATEGORY
        val source = if (itemType == app1001.common.domain.model.cms.Container.ItemType.Portrait) CategorySource.PORTRAIT else CategorySource.CATEGORY
        navigateToRoute(ViewAllRoute.buildRoute(container.title, container.query, viewAllType, source, container.isLiveContent), false)
    }

    public fun navigateToRoute(route: String, singleTop: Boolean) {
        val opts = navOptions(SingleTopBuilder(singleTop))
        // Exceptions, such as a route that matches no destination, propagate, and push turns them
        // into false.
        navController.navigate(route, opts)
    }

    public fun navigateUpAndTrack() {
        // Tracking runs whether or not the up navigation moved.
        navController.navigateUp()
        // GO_BACK_CLICK_EVENT is the NavigationActions whose invoke names an AnalyticsEvent
        // "goback-button.click".
        Analytics.tracker().track(NavigationActions.GO_BACK_CLICK_EVENT)
    }

    public fun playMedia(asset: Asset, eventMapper: EventMapper) {
        try {
            if (asset is Episode) {
                // Episodes pass null as createMedia's first argument. Movies use the one-argument
                // form, and any other asset type plays nothing.
                eventMapper.invoke(createMedia(null, asset))
            } else if (asset is Movie) {
                eventMapper.invoke(createMedia(asset))
            }
        } catch (th: Throwable) {
            try {
                Timber.tag("runCatchingWithLog")
                Timber.e(th, "Error: %s", th.message)
            } catch (th2: Throwable) {
                // logging failures are ignored
            }
        }
    }
}
