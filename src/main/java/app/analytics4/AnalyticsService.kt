package app.analytics4

/**
 * The app's analytics entry point: a provider that hands every event on to its own providers.
 */
interface AnalyticsService : AnalyticsProvider
