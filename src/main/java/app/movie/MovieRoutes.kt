/*
 * Declares the movie destination's route template, its two typed arguments and a deep link that
 * matches the same pattern.
 */
package app.movie

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navDeepLink

/** How the arguments of the movie route `movie/{assetId}?autoPlay={autoPlay}` are declared. */
object MovieArgs {
    val assetId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
    /**
     * autoPlay is false when the route omits it.
     */
    val autoPlay: NavArgumentBuilder.() -> Unit = { type = NavType.BoolType; defaultValue = false }
}

/** Deep links that open the movie route. */
object MovieRoutes {
    const val ROUTE = "movie/{assetId}?autoPlay={autoPlay}"

    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
