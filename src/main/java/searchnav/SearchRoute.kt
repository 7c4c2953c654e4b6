/*
 * Holds the search graph's route and a deep link that matches the bare search URI pattern.
 */
package searchnav

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/** The search graph of the menu. */
object SearchRoute {
    const val ROUTE = "search_destination"

    /** Deep links that open search. */
    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = "search" })
}
