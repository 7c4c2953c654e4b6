package app.analytics

/** The tracker that sends events to every analytics provider. */
typealias AnalyticsTracker = app.analytics4.AnalyticsTracker
