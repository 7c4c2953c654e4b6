/*
 * Extension builders for analytics events. Each one sets the event name, and any properties, on
 * the AnalyticsEvent the tracker passes in, so callers write tracker.log { homeOpened(...) }.
 */
package app.main

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app1001.common.domain.model.device.DeviceInfo

/** Tracks the event [setup] fills in (name and properties). */
fun AnalyticsTracker.log(setup: AnalyticsEvent.() -> Unit) = track(setup)

/**
 * The name-only events below carry no properties.
 */
fun AnalyticsEvent.osnActivationClicked() {
    name = "osn_activation_clicked"
}

fun AnalyticsEvent.todActivationClicked() {
    name = "tod_activation_clicked"
}

fun AnalyticsEvent.osnActivationDismissed() {
    name = "osn_activation_dismissed"
}

fun AnalyticsEvent.todActivationDismissed() {
    name = "tod_activation_dismissed"
}

fun AnalyticsEvent.todContentClosed() {
    name = "tod_sport_content_closed"
}

/** The home screen was opened by a [userType] user on the device [deviceInfo]. */
fun AnalyticsEvent.homeOpened(userType: String, deviceInfo: DeviceInfo) {
    name = "home_opened"
    putProperty("user_type", userType)
    // The device type is sent as its toString() text, since properties are strings.
    putProperty("device_type", deviceInfo.type.toString())
    putProperty("device_model", deviceInfo.model)
}

/** An event the screens name themselves, sent through [MainEvent.TrackAnalytics]. */
fun AnalyticsEvent.trackEvent(event: MainEvent.TrackAnalytics) {
    name = event.name
    // The default empty map of TrackAnalytics sends the name alone.
    event.properties.forEach { (key, value) -> putProperty(key, value) }
}
