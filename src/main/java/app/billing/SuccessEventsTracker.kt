/*
 * Callback that records two success events in a fixed order. It throws if the analytics provider
 * is not an AnalyticsTracker.
 */
package app.billing

import analytics.Analytics
import tracking.AnalyticsTracker

class SuccessEventsTracker : () -> Unit {
    override fun invoke() {
        (Analytics.provider as AnalyticsTracker).trackEvent("success_evergent_api")
        (Analytics.provider as AnalyticsTracker).trackEvent("store_subscription_success")
    }

    companion object {
        val SUCCESS_TRACKER = SuccessEventsTracker()
    }
}
