/*
 * Holds the route name of the guide screen, and a single deep link whose pattern is that same
 * name.
 */
package epg

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/** The TV guide screen of the menu. */
object EpgRoute {
    const val ROUTE = "epg"

    /** Deep links that open the guide. */
    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
