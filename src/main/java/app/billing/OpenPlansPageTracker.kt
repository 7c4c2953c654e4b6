/*
 * Analytics callback that only sets the event name, and keeps one shared instance in the
 * companion.
 */
package app.billing

import analytics.AnalyticsEvent

class OpenPlansPageTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.name = "open_plans_page"
    }

    companion object {
        val OPEN_PLANS_TRACKER = OpenPlansPageTracker()
    }
}
