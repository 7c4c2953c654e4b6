/*
 * Names the subscription graph's route, its optional asset argument, and a deep-link route that
 * matches its own name.
 */
package subscription

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

/** The subscription graph of the menu. */
object SubscriptionRoute {
    const val ROUTE = "subscription_destination"

    /** The optional asset the subscription was opened for. */
    val arguments: List<NamedNavArgument> = listOf(
        navArgument("assetId") { type = NavType.StringType; defaultValue = "" }
    )
}

/** The subscription graph opened from a deep link. */
object SubscriptionDeeplinkRoute {
    const val ROUTE = "subscription_deeplink"

    /**
     * The deep link reuses ROUTE itself as its URI pattern.
     */
    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
