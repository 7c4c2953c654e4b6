package mapper

import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.cms.SubNavigationRoute

/** Maps a configured sub-navigation route to the item the sub-navigation bar shows. */
class SubNavigationMapper {
    fun toSubNavigationItem(route: SubNavigationRoute): TopLevelNavigationItem =
        TopLevelNavigationItem(
            title = route.title,
            icon = "",
            page = route.page,
            route = route.route,
        )
}
