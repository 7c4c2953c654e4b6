package analytics

import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.analytics4.TrackersBuilder

/**
 * Builds the app's analytics tracker at start: [builder] adds the providers and the properties
 * sent with every event.
 */
object AnalyticsProvider {
    fun create(builder: TrackersBuilder.() -> Unit): AnalyticsTracker = Analytics.create(builder)

    fun get(): AnalyticsTracker = Analytics.tracker

    fun tracker(): AnalyticsTracker = Analytics.tracker
}
