/*
 * Sets an AnalyticsEvent's name from the route tag: 0 gives the invalid-OTP name and any other
 * value the confirm-OTP name, as the two shared instances use.
 */
package app.ui

import app.analytics.AnalyticsEvent

class AnalyticsEventSetter(
    val route: Int,
) : (AnalyticsEvent) -> Unit {
    // Invoke this lambda instance with its captured arguments
    override fun invoke(event: AnalyticsEvent) {
        when (route) {
            0 -> event.name = "svod_invalid_otp"
            else -> event.name = "svod_confirm_otp"
        }
    }

    companion object {
        @JvmField
        val INVALID_OTP = AnalyticsEventSetter(0)

        @JvmField
        val CONFIRM_OTP = AnalyticsEventSetter(1)
    }
}
