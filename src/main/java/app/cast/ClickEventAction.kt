/*
 * Turns a click into one screen effect, chosen by the index fixed at construction, so one class
 * can serve many buttons. Three indices also report to analytics before the effect is sent.
 */
package app.cast

import app.analytics.EventCallback
import app.main.ActionFlag
import app.main.BackEffect
import app.main.CloseEffect
import app.main.DismissEffect
import app.main.OpenSettingsEffect
import app.main.PlayEffect
import app.main.ResetEffect
import app.main.RetryEffect
import app.main.ScrollTopEffect
import app.main.ShowPlansEffect
import app.main.SkipEffect
import app.main.SubscribeIspEffect
import app.tracking.Analytics

class ClickEventAction(
    private val callback: EventCallback,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        // Indices that share a branch send the same effect. Any index outside 0 to 18, negatives
        // included, falls through to ScrollTopEffect.
        when (index) {
            0 -> callback.invoke(OpenSettingsEffect())
            1, 2, 3 -> callback.invoke(DismissEffect)
            4 -> callback.invoke(BackEffect)
            5, 6 -> callback.invoke(ResetEffect())
            7 -> callback.invoke(RetryEffect)
            // Indices 8 and 9 differ only in the logged event name and the SubscribeIspEffect
            // flag: false for 8 and true for 9. Index 13 sends true without logging.
            8 -> {
                Analytics.tracker().logEvent("Subscribe_ISP_clicked")
                callback.invoke(SubscribeIspEffect(false))
            }
            9 -> {
                Analytics.tracker().logEvent("Redeem_voucher_ISP_clicked")
                callback.invoke(SubscribeIspEffect(true))
            }
            10 -> callback.invoke(ShowPlansEffect)
            11 -> callback.invoke(ActionFlag(false))
            12 -> callback.invoke(ActionFlag(true))
            13 -> callback.invoke(SubscribeIspEffect(true))
            14 -> callback.invoke(SkipEffect(false))
            15, 16 -> callback.invoke(CloseEffect)
            17 -> callback.invoke(PlayEffect)
            // Tracking runs before closing, so if tracking throws, CloseEffect is not sent.
            18 -> {
                Analytics.tracker().track(ErrorHandlers.analyticsEvent)
                callback.invoke(CloseEffect)
            }
            else -> callback.invoke(ScrollTopEffect)
        }
    }
}
