/*
 * Turns a back press into an analytics event followed by the onBack callback; variant and the svod
 * flag pick the event name, and the event is always sent before onBack runs.
 */
package app.auth.routes

import app.analytics4.AnalyticsTracker
import app.factory.FunctionReference2
import app.analytics.Analytics

// variant 0 handles the login screen back click, any other the OTP screen back click
class BackClickAction(private val svod: Boolean, private val onBack: FunctionReference2, private val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // For example, svod true with variant 1 takes the else branch below and tracks
                // svod_back_to_phone_number, while svod false with variant 0 tracks
                // back_login_screen.
                if (this.svod) {
                    (Analytics.provider() as AnalyticsTracker).trackEvent("svod_registration_back_clicked")
                } else {
                    (Analytics.provider() as AnalyticsTracker).trackEvent("back_login_screen")
                }
                this.onBack.invoke()
            }
            else -> {
                if (this.svod) {
                    (Analytics.provider() as AnalyticsTracker).trackEvent("svod_back_to_phone_number")
                } else {
                    (Analytics.provider() as AnalyticsTracker).trackEvent("back_enter_otp_screen")
                }
                this.onBack.invoke()
            }
        }
    }
}
