package tracking

/** Builds and hands out the app's analytics tracker. */
typealias AnalyticsProvider = analytics.AnalyticsProvider
