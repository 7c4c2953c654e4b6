/*
 * Supplies navigation and analytics lambdas, chosen by mode. Modes 0 and 1 report an exception as
 * an app_error event, and mode 2 names a sport-access cancel event. Modes 3 and 5 mark a pop-up
 * inclusive, and mode 4 and the rest build nav options that pop back to "main" or "splash". The
 * nav-option modes reuse the shared instances for their inner pop-up builder.
 */
package app.cast

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.analytics.Analytics
import app.analytics.AnalyticsEvent

class NavigationConfigurer(
    val mode: Int
) : (Any?) -> Any {
    /**
     * These are shared instances keyed by mode, and the names do not follow the mode numbers. For
     * example, popUpToFourth is mode 3 and splashRoute is mode 5.
     */
    companion object {
        val popUpToFirst = NavigationConfigurer(0)
        val popUpToSecond = NavigationConfigurer(1)
        val popUpToThird = NavigationConfigurer(2)
        val popUpToFourth = NavigationConfigurer(3)
        val popUpToFifth = NavigationConfigurer(4)
        val splashRoute = NavigationConfigurer(5)
        val popUpToSixth = NavigationConfigurer(6)
    }

    override fun invoke(p1: Any?): Any = when (mode) {
        0 -> {
            val exception = p1 as Exception

            val tracker = ErrorTracker(exception, 0)
            // The tracker fills the event that track supplies as its receiver.
            Analytics.tracker().track { tracker(this) }
            Unit
        }

        1 -> {
            val exception = p1 as Exception

            val tracker = ErrorTracker(exception, 1)
            Analytics.tracker().track { tracker(this) }
            Unit
        }

        2 -> {
            val event = p1 as AnalyticsEvent

            event.name = "tod_sport_access_cancel"
            Unit
        }

        3 -> {
            val builder = p1 as PopUpToBuilder

            builder.inclusive = true
            Unit
        }

        4 -> {
            val builder = p1 as NavOptionsBuilder

            // popUpToFourth is mode 3, so the "main" destination itself is popped too.
            // launchSingleTop then avoids stacking a duplicate top destination.
            builder.popUpTo("main") { popUpToFourth(this) }

            builder.launchSingleTop = true
            Unit
        }

        5 -> {
            val builder = p1 as PopUpToBuilder

            builder.inclusive = true
            Unit
        }

        else -> {
            val builder = p1 as NavOptionsBuilder

            // This mirrors mode 4 for "splash". splashRoute is mode 5, which also sets inclusive.
            // Mode 6 and any other unlisted mode land here.
            builder.popUpTo("splash") { splashRoute(this) }

            builder.launchSingleTop = true
            Unit
        }
    }
}
