/*
 * An analytics filler that gives the event it is handed the onboarding-click name and sets nothing
 * else.
 */
package event

import app.analytics.AnalyticsEvent

/**
 * Fills in the analytics event of a screen [event]; [kind] 22 tags the onboarding one: the user
 * went on to the next onboarding page.
 */
class EventAction(private val event: Any, val kind: Int) : (AnalyticsEvent) -> Unit {
    override fun invoke(analyticsEvent: AnalyticsEvent) {
        analyticsEvent.name = "onboarding_clicked"
    }
}
