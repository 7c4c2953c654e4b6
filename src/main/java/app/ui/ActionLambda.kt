package app.ui

import analytics.AnalyticsTracker
import auth.otp.RequestNewCodeEvent
import kotlin.jvm.internal.Lambda
import tracking.AnalyticsProvider

class ActionLambda(
    val condition: Boolean,
    val captured: Any?,
    val extra: Any?,
    val kind: Int
) : Lambda<Any?>(1),

Function1<Any?, Any?> {
    /**
     * kind 0 handles an OTP resend with p1 as the retry count; any other kind registers
     * accessibility actions.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val retryCount = (p1 as Number).toInt()
                // condition controls only the analytics call; the resend request goes out either
                // way.
                if (condition) {
                    (AnalyticsProvider.get() as AnalyticsTracker).track(TrackingLambda(retryCount, 0))
                } else {
                    (AnalyticsProvider.get() as AnalyticsTracker).log("resend_otp")
                }
                (captured as OtpEventHandler).invoke(RequestNewCodeEvent(extra as String))
                // The new-code request carries extra, which must be a String.
                Unit
            }

            else -> {
                val receiver = p1 as N0.v_2
                val scope = extra as Be.e_2
                val state = captured as F.d_2
                // Registers a pair of accessibility actions, chosen by orientation
                if (condition) {
                    // The four F.q_2 indexes pair up: 0 and 1 when condition is true, 2 and 3 when
                    // it is false.
                    val action1 = F.q_2(state, scope, 0)
                    val key = N0.i_2.w
                    val accessibilityAction = N0.a_2(null, action1)
                    val config = receiver as N0.j_2
                    config.b(key, accessibilityAction)

                    val action2 = F.q_2(state, scope, 1)
                    config.b(N0.i_2.y, N0.a_2(null, action2))

                } else {

                    val action1 = F.q_2(state, scope, 2)
                    val key = N0.i_2.x
                    val accessibilityAction = N0.a_2(null, action1)
                    val config = receiver as N0.j_2
                    config.b(key, accessibilityAction)

                    val action2 = F.q_2(state, scope, 3)
                    config.b(N0.i_2.z, N0.a_2(null, action2))

                }
                Unit
            }
        }
    }
}
