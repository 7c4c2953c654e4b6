/*
 * Wraps a shared message dialog with subscription texts and runs it through the given composer.
 */
package subscription

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog

/** The modal telling the viewer which internet providers a subscription can be had through. */
object SubscriptionInfo {

    /**
     * Compiled-form entry: while [show], lists [ispNames] under the subscription-details title;
     * subscribe calls [onConfirm], close or a tap outside calls [onDismiss].
     */
    fun subscriptionInfoModal(
        ispNames: List<String>,
        show: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        callComposable(composer) {
            // With show false nothing is composed, so flipping it to false hides the dialog.
            if (show) {
                // The message is the required text followed by one bulleted line per provider; for
                // ["A", "B"] that gives three lines, and an empty list leaves only the text.
                MainMessageDialog(
                    title = stringResource(app.R.string.subscription_details_title),
                    message = (listOf(stringResource(app.R.string.subscription_required_message)) + ispNames.map { "• $it" })
                        .joinToString("\n"),
                    confirmText = stringResource(app.R.string.subscribe),
                    onConfirm = onConfirm,
                    dismissText = stringResource(app.R.string.close),
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
