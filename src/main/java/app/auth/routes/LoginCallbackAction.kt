/*
 * Forwards a phone number and two flags to a navigation callback, first tracking OTP verification
 * for svod users in variant 0; the callback is kept as Any and cast to RouteNavigationFunction
 * only when invoked.
 */
package app.auth.routes

import app.analytics4.AnalyticsTracker
import app.home.RouteNavigationFunction
import app.analytics.Analytics
import kotlin.jvm.internal.Lambda

class LoginCallbackAction(private val callback: Any, private val phoneNumber: String, private val svod : Boolean, private val setlanguage : Boolean, private val variant: Int) : () -> Unit {
    /**
     * Takes svod first and fixes variant to 0, so actions built this way always take the tracking
     * branch.
     */
    constructor(svod: Boolean, callback: RouteNavigationFunction, phoneNumber: String, setlanguage: Boolean) :
        this(callback, phoneNumber, svod, setlanguage, 0)

    override fun invoke() {
        when (variant) {
            // variant 0 also reports the verified OTP for svod users
            0 -> {
                // TRACK_OTP_VERIFIED, when invoked on an AnalyticsEvent, sets its name to
                // svod_otp_verified.
                if (this.svod) {
                    (Analytics.provider() as AnalyticsTracker).track(ScreenConfigurator.TRACK_OTP_VERIFIED)
                }
                (callback as RouteNavigationFunction).invoke(this.phoneNumber, this.svod , this.setlanguage)
            }
            else -> {
                (callback as RouteNavigationFunction).invoke(this.phoneNumber, this.svod , this.setlanguage)
            }
        }
    }
}
