package app.analytics

/** Builds and hands out the app's analytics tracker. */
typealias AnalyticsProvider = analytics.AnalyticsProvider
