package tracker

/** The app's analytics tracker. */
typealias DefaultTracker = app.analytics4.AnalyticsTracker
