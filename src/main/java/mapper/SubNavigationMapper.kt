/*
 * Turns a CMS sub-navigation entry into a TopLevelNavigationItem. It copies the title and page,
 * leaves the icon empty, and replaces the five known route keys with the route patterns those
 * screens are registered under. Any other route value passes through unchanged, so it has to
 * already be a route the nav graph knows.
 */
package mapper

import app.browse.CategoryRoutes
import app.movie.MovieRoutes
import app.navigation3.TopLevelNavigationItem
import app.program.ProgramRoutes
import app.show.ShowRoutes
import galbeza.ViewAllRoute
import app1001.common.domain.model.cms.SubNavigationRoute

/** Maps a configured sub-navigation route to the item the sub-navigation bar shows. */
class SubNavigationMapper {
    fun toSubNavigationItem(route: SubNavigationRoute): TopLevelNavigationItem =
        TopLevelNavigationItem(
            title = route.title,
            icon = "",
            page = route.page,
            // A route key names the screen's route pattern; other routes are taken as they are.
            route = when (route.route) {
                SubNavigationRoute.CATEGORY_ROUTE -> CategoryRoutes.ROUTE
                SubNavigationRoute.SHOW_ROUTE -> ShowRoutes.ROUTE
                SubNavigationRoute.PROGRAM_ROUTE -> ProgramRoutes.ROUTE
                SubNavigationRoute.MOVIE_ROUTE -> MovieRoutes.ROUTE
                SubNavigationRoute.VIEWALL_ROUTE -> ViewAllRoute.routePattern
                else -> route.route
            },
        )
}
