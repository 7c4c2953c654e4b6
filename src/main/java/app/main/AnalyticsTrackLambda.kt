/*
 * Fills in an analytics event before it is sent. The case index picks the event name and its
 * package_type value, and that value is read from the view model's state when the lambda runs.
 * Started events use the subscription's package name, while exited and canceled events use the
 * premium content type as text.
 */
package app.main

import app.analytics2.AnalyticsEvent
import app1001.common.domain.model.subscription.packageName

class AnalyticsTrackLambda(
    private val caseIndex: Int,
    private val viewModel: MainViewModel
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // Any index outside 0 to 3 falls to the sport-canceled case.
        when (caseIndex) {
            1 -> {
                event.name = "osn_access_started"
                event.put("package_type", viewModel.subscription.value.packageCode.packageName())
            }
            2 -> {
                event.name = "tod_sport_access_started"
                event.put("package_type", viewModel.subscription.value.packageCode.packageName())
            }
            0 -> {
                event.name = "tod_sport_access_exited"
                event.put("package_type", viewModel.premiumContentType.value.toString())
            }
            3 -> {
                event.name = "osn_access_canceled"
                event.put("package_type", viewModel.premiumContentType.value.toString())
            }
            else -> {
                event.name = "tod_sport_access_canceled"
                event.put("package_type", viewModel.premiumContentType.value.toString())
            }
        }
    }
}
