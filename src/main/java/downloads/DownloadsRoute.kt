/*
 * Holds the route name of the downloads screen, and a single deep link whose pattern is that same
 * name.
 */
package downloads

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/** The downloads screen of the menu. */
object DownloadsRoute {
    const val ROUTE = "downloads"

    /** Deep links that open the downloads screen. */
    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
