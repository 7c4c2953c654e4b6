package app.logout

import app.navigation3.NavigationItem
import app1001.common.domain.model.cms.Page

/**
 * sub level navigation item
 * @property title nav item title
 * @property page sub level page
 * @property route navigation route
 */
data class SubLevelNavigationItem(
    val title: String,
    val page: Page,
    override val route: String
): NavigationItem
