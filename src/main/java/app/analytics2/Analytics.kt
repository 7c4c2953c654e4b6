package app.analytics2

/** The app's analytics tracker holder. */
typealias Analytics = app.analytics.Analytics
