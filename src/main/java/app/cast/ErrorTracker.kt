/*
 * Fills an analytics event as "app_error" carrying the captured exception. Both mode branches do
 * the same thing, so mode does not change the result.
 */
package app.cast

import app.analytics.AnalyticsEvent

class ErrorTracker(
    val error: Exception,
    val mode: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (mode) {
        0 -> {
            val event = p1 as AnalyticsEvent
            event.name = "app_error"
            event.exception = error
            Unit
        }

        else -> {
            val event = p1 as AnalyticsEvent
            event.name = "app_error"
            event.exception = error
            Unit
        }
    }
}
