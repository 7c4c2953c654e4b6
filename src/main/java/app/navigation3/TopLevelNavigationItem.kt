/*
 * Holds one top-level navigation entry that also serves as a NavigationItem through its route.
 */
package app.navigation3

import app1001.common.domain.model.cms.Page

/**
 * Authentication flags default to false, isShowFromControlBoard to true, and option to null.
 */
data class TopLevelNavigationItem(
    val title: String,
    val icon: String,
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false,
    override val route: String,
    val option: NavigationOption? = null,
    val isShowFromControlBoard: Boolean = true
) : NavigationItem {
    override val label: String
        get() = throw NullPointerException()
}
