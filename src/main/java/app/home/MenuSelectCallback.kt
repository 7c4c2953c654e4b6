/*
 * Navigates to the chosen menu item's route, passing true as NavigateToRoute's second argument.
 */
package app.home

import app.navigation3.TopLevelNavigationItem
import app.routing.NavigateToRoute

internal class MenuSelectCallback(
    private val selectState: NavigateToRoute,
    private val selectedMenuItem: Int,
) : (TopLevelNavigationItem) -> Unit {
    override fun invoke(menu: TopLevelNavigationItem) {
        selectState.invoke(menu.route, true);
    }
}
