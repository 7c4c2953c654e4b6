/*
 * Declares the show route pattern with its navigation arguments, plus a deep link on the same
 * pattern. assetId is the only required argument. season, episode, autoPlay and comingSoon are
 * optional query parameters that default to empty strings or false.
 */
package app.show

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

/** Arguments and deep links of the show route. */
object ShowRoutes {
    const val ROUTE =
        "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"

    val arguments: List<NamedNavArgument> = listOf(
        navArgument("assetId") { type = NavType.StringType },
        navArgument("seasonId") { type = NavType.StringType; defaultValue = "" },
        navArgument("episodeId") { type = NavType.StringType; defaultValue = "" },
        navArgument("autoPlay") { type = NavType.BoolType; defaultValue = false },
        navArgument("comingSoon") { type = NavType.BoolType; defaultValue = false },
    )

    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
