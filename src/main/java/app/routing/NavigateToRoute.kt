/*
 * A function object that forwards a route and a single-top flag to AppNavigator.navigateToRoute,
 * for use wherever a (String, Boolean) -> Unit is expected.
 */
package app.routing

import app.navigation.AppNavigator

/** Navigates [navigator] to a route; the flag makes the navigation single-top. */
class NavigateToRoute(private val navigator: AppNavigator) : (String, Boolean) -> Unit {
    override fun invoke(route: String, singleTop: Boolean) {
        navigator.navigateToRoute(route, singleTop)
    }
}
