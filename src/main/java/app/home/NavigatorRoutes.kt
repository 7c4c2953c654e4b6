/*
 * Navigation shortcuts on AppNavigator for the home screen: they build routes and choose how the
 * back stack is trimmed. Two helpers read untyped states for the values those routes depend on.
 */
package app.home

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.compose.runtime.State
import app.auth.routes.SignInRoute
import app.navigation.AppNavigator

/** Opens [route]; with [singleTop] an open copy of it is reused. */
internal fun AppNavigator.navigate(route: String, singleTop: Boolean) = navigateToRoute(route, singleTop)

/** Opens the subscription plans. */
internal fun AppNavigator.navigateToSubscriptions() = navigateToRoute("subscription", popUpToStartDestination = true)

/**
 * Opens [route]; with [popUpToStartDestination] every screen above the start destination is
 * closed first. Call it with the argument named: a positional call resolves to AppNavigator's own
 * navigateToRoute(route, singleTop).
 */
internal fun AppNavigator.navigateToRoute(route: String, popUpToStartDestination: Boolean) {
    navController.navigate(route) {
        if (popUpToStartDestination) {
            // Not inclusive, so the start destination stays and the new screen sits right above
            // it.
            popUpTo(navController.graph.findStartDestination().id)
        }
    }
}

/**
 * Opens the subscription plans for content of [contentType]; a user who is not signed in signs in
 * first and goes on to the plans. [source] names the screen that asked, for tracking.
 */
internal fun AppNavigator.navigateToSubscription(contentType: Int, loggedIn: Boolean, source: String = "") {
    // Signed in: straight to the plans, with the stack trimmed to the start destination.
    if (loggedIn) {
        navigateToRoute("subscription", popUpToStartDestination = true)
    } else {
        // Called positionally, so AppNavigator's own navigateToRoute runs with singleTop false.
        navigateToRoute(SignInRoute.buildRoute("", true, false), false)
    }
}

/** Switches to the bottom-bar tab [route], the back stack popped as [popUpToOptions] sets. */
internal fun AppNavigator.navigateToBottomBarRoute(route: String, popUpToOptions: (Any?) -> Any) {
    // popUpToOptions runs against the navigation options builder as its receiver, so the caller
    // decides what is popped.
    navigateTo(route) { popUpToOptions(this) }
}

/** Whether the signed-in flag held by [state] is set. */
internal fun isUserLoggedIn(state: State<*>): Boolean = state.value == true

/** The content type (package code) held by [state]. */
internal fun contentTypeValue(state: State<*>): Int = (state.value as? Number)?.toInt() ?: 0

/** Performs the navigation the main view model asked for: opens the player or a page. */
internal fun AppNavigator.openEffect(effect: app.main.MainNavigationEffect) {
    // OpenPlayer fills the movie route template, so asset id 42 gives movie/42?autoPlay=true;
    // OpenPage opens the route as given. Both pass false positionally and so reach AppNavigator's
    // own navigateToRoute.
    when (effect) {
        is app.main.MainNavigationEffect.OpenPlayer -> navigateToRoute(
            "movie/{assetId}?autoPlay={autoPlay}".replace("{assetId}", effect.assetId, false)
                .replace("{autoPlay}", true.toString(), false),
            false,
        )
        is app.main.MainNavigationEffect.OpenPage -> navigateToRoute(effect.route, false)
    }
}
