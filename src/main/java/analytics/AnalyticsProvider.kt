/*
 * Wraps the shared Analytics tracker: create builds it once at start through
 * configureAppAnalytics, while get and tracker both return the same Analytics.tracker.
 */
package analytics

import app.analytics.Analytics
import app.analytics.AnalyticsTracker

/**
 * Builds the app's analytics tracker at start: [app] gives the application (`create { this }`),
 * whose providers and event properties [configureAppAnalytics] adds.
 */
object AnalyticsProvider {
    fun create(app: () -> Any?): AnalyticsTracker = Analytics.create { configureAppAnalytics(this, app()) }

    fun get(): AnalyticsTracker = Analytics.tracker

    fun tracker(): AnalyticsTracker = Analytics.tracker
}
