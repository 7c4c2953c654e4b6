package app.cast

import app.analytics.AnalyticsEvent

/**
 * The shared handlers the activity-side callbacks pass around: the two error reporters
 * (app_error events) and the TOD sport access cancel event.
 */
object ErrorHandlers {
    /** Reports a failed external launch as an app_error event. */
    val launchErrorHandler: (Exception) -> Unit = { NavigationConfigurer.popUpToFirst(it) }

    /** Reports a failed TOD store link as an app_error event. */
    val todLinkHandler: (Exception) -> Unit = { NavigationConfigurer.popUpToSecond(it) }

    /** Names the event tod_sport_access_cancel. */
    val analyticsEvent: AnalyticsEvent.() -> Unit = { NavigationConfigurer.popUpToThird(this) }
}
