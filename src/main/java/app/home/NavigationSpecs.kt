package app.home

import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.AuthState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The top-level menus the navigation bar shows for [authState]: menus meant for the bar only,
 * without those hidden once the user is signed in.
 */
fun specs(
    authState: AuthState,
    topLevelNavigationMenus: ImmutableList<TopLevelNavigationItem>,
): ImmutableList<TopLevelNavigationItem> =
    topLevelNavigationMenus
        .filter { it.isShowFromControlBoard }
        .filterNot { it.hiddenWhenUserAuthenticated && authState.isLoggedIn }
        .toImmutableList()
