package app.analytics2

/** The event a tracking lambda fills in (name, properties, exception). */
typealias AnalyticsEvent = app.analytics4.AnalyticsEvent
