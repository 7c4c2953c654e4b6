/*
 * Shows the message dialog that tells the viewer TOD content needs a subscription, and only while
 * show is true. Confirm and dismiss both go to the same callback.
 */
package tod

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog

/** The dialog shown when TOD content is opened without access to TOD. */
object TodRestrictionComposables {

    /**
     * Compiled-form entry: while [show], tells the viewer that TOD content needs a TOD
     * subscription; the OK button and a tap outside both call [onDismiss].
     */
    fun todRestrictionDialog(show: Boolean, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        // Runs the composable body against the composer that was passed in.
        callComposable(composer) {
            // When show is false nothing is emitted, so the dialog leaves the composition.
            if (show) {
                // No dismiss button is passed, so the single OK button and an outside tap are the
                // only ways out.
                MainMessageDialog(
                    title = stringResource(app.R.string.tod_activation_dialog_title),
                    message = stringResource(app.R.string.subscription_required_message),
                    confirmText = stringResource(app.R.string.ok),
                    onConfirm = onDismiss,
                    dismissText = null,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
