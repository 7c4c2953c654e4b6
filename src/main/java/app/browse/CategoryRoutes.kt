/*
 * Declares the navigation route of a category screen, with its arguments and a deep link on the
 * same pattern.
 */
package app.browse

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

/** Arguments and deep links of the category route `category/{categoryId}?type=…&title=…`. */
object CategoryRoutes {
    /**
     * Only categoryId sits in the path; type and title are optional query parameters.
     */
    const val ROUTE = "category/{categoryId}?type={categoryType}&title={categoryTitle}"

    /**
     * categoryId has no default, so it must be present; a missing type or title arrives as an
     * empty string.
     */
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("categoryId") { type = NavType.StringType },
        navArgument("categoryType") { type = NavType.StringType; defaultValue = "" },
        navArgument("categoryTitle") { type = NavType.StringType; defaultValue = "" },
    )

    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
