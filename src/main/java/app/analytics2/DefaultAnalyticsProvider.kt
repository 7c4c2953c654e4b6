package app.analytics2

/** The provider every build has: errors and the user go to Sentry. */
typealias DefaultAnalyticsProvider = SentryLogger
