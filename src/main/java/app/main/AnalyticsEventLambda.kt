/*
 * Wraps one of two fixed analytics event names as a no-argument function that logs the event each
 * time it is invoked.
 */
package app.main

import app.analytics2.Analytics

class AnalyticsEventLambda private constructor(private val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        // Index 0 logs the login event; any other index logs the first-launch one.
        when (caseIndex) {
            0 -> Analytics.tracker.logEvent("login_main_screen")
            else -> Analytics.tracker.logEvent("app_launch_first_time")
        }
    }

    companion object {
        val LOGIN_MAIN_SCREEN = AnalyticsEventLambda(0)
        val APP_LAUNCH_FIRST_TIME = AnalyticsEventLambda(1)
    }
}
