/*
 * Declares the navigation arguments and deep link of the program route. Only channelId is
 * required: programId defaults to an empty string and both times to 0L, so a link that carries
 * just the channel still matches.
 */
package app.program

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navDeepLink

/**
 * How the arguments of the program route `program/{channelId}?program=…&startTime=…&endTime=…`
 * and of the channel route `channel/{channelId}` are declared.
 */
object ProgramArgs {
    val channelId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
    val programId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; defaultValue = "" }
    val start: NavArgumentBuilder.() -> Unit = { type = NavType.LongType; defaultValue = 0L }
    val end: NavArgumentBuilder.() -> Unit = { type = NavType.LongType; defaultValue = 0L }
    val channelScreenChannelId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
}

/** Deep links that open the program route. */
object ProgramRoutes {
    const val ROUTE = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"

    /**
     * The route string is itself the URI pattern, so the deep link takes the same placeholders as
     * in-app navigation.
     */
    val deepLinks: List<NavDeepLink> = listOf(navDeepLink { uriPattern = ROUTE })
}
