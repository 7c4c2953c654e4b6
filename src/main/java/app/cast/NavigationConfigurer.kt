package app.cast

import L3.N_2
import L3.b0_2
import app.analytics.AnalyticsEvent
import app.tracking.Analytics

class NavigationConfigurer(
    val mode: Int
) : (Any?) -> Any {
    /**
     * Shared instances avoid allocating a new configurer on each navigation.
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
        // Modes 0 and 1 report the exception as an app_error event.
        0 -> {
            val exception = p1 as Exception

            val tracker = ErrorTracker(exception, 0)
            Analytics.tracker().track(tracker)
            Unit
        }

        1 -> {
            val exception = p1 as Exception

            val tracker = ErrorTracker(exception, 1)
            Analytics.tracker().track(tracker)
            Unit
        }

        2 -> {
            val event = p1 as AnalyticsEvent

            event.name = "tod_sport_access_cancel"
            Unit
        }

        3 -> {
            val builder = p1 as b0_2

            builder.a = true
            Unit
        }

        4 -> {
            val builder = p1 as N_2

            // Pops back to main, configured by mode 3 through popUpToFourth.
            builder.a("main", popUpToFourth)

            builder.b = true
            Unit
        }

        5 -> {
            val builder = p1 as b0_2

            builder.a = true
            Unit
        }

        else -> {
            val builder = p1 as N_2

            // Pops back to splash, configured by mode 5 through splashRoute.
            builder.a("splash", splashRoute)

            builder.b = true
            Unit
        }
    }
}
