/*
 * Each backend inherits no-op defaults and overrides only what it supports, and track decides
 * whether an event is reported as an event or as an error.
 */
package app.analytics4

/**
 * One analytics backend (log, Amplitude, Firebase...) that [AnalyticsTracker] sends its events to.
 * Only the calls a backend supports need overriding.
 */
interface AnalyticsProvider {
    fun isEnabled(): Boolean = true

    fun start() {}

    fun setUserId(userId: String) {}

    fun setLogLevel(level: Int) {}

    fun trackEvent(g: ReportEvent) {}

    fun trackError(g: ReportEvent) {}

    /** An event that carries an exception is reported as an error, any other as an event. */
    fun track(event: ReportEvent) {
        // For example, an event whose exception is set goes only to trackError and never to
        // trackEvent as well.
        if (event.exception != null) trackError(event) else trackEvent(event)
    }

    /** Sends what the backend holds back; [level] is the caller's log level, unused by default. */
    fun flush(level: Int) {}
}
