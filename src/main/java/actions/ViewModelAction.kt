/*
 * Names an analytics event by numeric id; any id other than 23 leaves the event untouched.
 */
package actions

import app.analytics4.AnalyticsEvent

/** Names the analytics event a view model reports; [id] 23 is a code confirmed at sign-up. */
class ViewModelAction(
    val viewModel: Any,
    val id: Int,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        when (id) {
            23 -> event.name = "otp_signup"
        }
    }
}
