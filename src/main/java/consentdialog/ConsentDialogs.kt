/*
 * Shows the sign-in-required dialog for consented content through callComposable, which runs the
 * body with the caller's composer. The dialog has no title and takes all its texts from string
 * resources.
 */
package consentdialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog

/** The dialog that asks a viewer to sign in before consented content can be watched. */
object ConsentDialogs {

    /**
     * Compiled-form entry: while [show], tells the viewer to sign in; the sign-in button calls
     * [onConfirm], cancel or a tap outside calls [onDismiss].
     */
    fun consentUserDialog(show: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int) {
        callComposable(composer) {
            if (show) {
                // Nothing here sets show back to false, so how long the dialog stays up is decided
                // by whoever handles the two callbacks.
                MainMessageDialog(
                    title = null,
                    message = stringResource(app.R.string.login_required_dialog_message),
                    confirmText = stringResource(app.R.string.login_required_dialog_login_button),
                    onConfirm = onConfirm,
                    dismissText = stringResource(app.R.string.cancel),
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
