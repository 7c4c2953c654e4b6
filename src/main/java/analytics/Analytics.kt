package analytics

/** The app's analytics tracker holder. */
typealias Analytics = app.analytics.Analytics
