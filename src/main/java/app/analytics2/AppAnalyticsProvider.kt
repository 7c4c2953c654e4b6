package app.analytics2

/** The app's own providers, by kind: 0 logs (debug builds), 1 Amplitude, 2 Firebase Analytics. */
typealias AppAnalyticsProvider = AnalyticsTracker
