/*
 * Sets the name on an analytics event for subscription management. Each of the five shared
 * companion instances stands for one fixed name and is applied to an event as a function.
 */
package app.subscription

import analytics.AnalyticsEvent

internal class AnalyticsEventSetter private constructor(private val manager: Int) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // The constructor is private, so only the companion values 0 to 4 exist. The else branch
        // is the one that 4 selects.
        when (manager) {
            0 -> event.name = "manage_sub_redeem_voucher"
            1 -> event.name = "manage_subscription_clicked"
            2 -> event.name = "manage_sub_restore_subscription"
            3 -> event.name = "manage_sub_restore_subscription_success"
            else -> event.name = "manage_sub_restore_subscription_network_failure"
        }
    }

    companion object {
        val REDEEM_VOUCHER = AnalyticsEventSetter(0)
        val SUBSCRIPTION_CLICKED = AnalyticsEventSetter(1)
        val RESTORE_SUBSCRIPTION = AnalyticsEventSetter(2)
        val RESTORE_SUBSCRIPTION_SUCCESS = AnalyticsEventSetter(3)
        val RESTORE_SUBSCRIPTION_NETWORK_FAILURE = AnalyticsEventSetter(4)
    }
}
