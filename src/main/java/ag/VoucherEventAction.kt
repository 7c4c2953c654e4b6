/*
 * Used as a contact action: it records the contact-us analytics event, then asks the context to
 * compose an email with the given address, subject and body. The event is tracked before the email
 * call.
 */
package ag

import android.content.Context
import analytics.AnalyticsProvider.tracker
import app1001.common.util.sendEmail

class VoucherEventAction(
    private val context: Context,
    private val address: String,
    private val subject: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        tracker().track(contactUsClicked)
        context.sendEmail(address, subject, message)
    }
}
