/*
 * Shows a restriction message dialog from a compiled-form entry, built on the shared
 * MainMessageDialog. It draws nothing unless the restriction flag is set. The title switches to
 * the viewer's subscription when their package mask shares no bit with the required packages.
 */
package restriction

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.ui.compose.callComposable
import app.ui.dialogs.MainMessageDialog

/** The dialog shown when the viewer opens content their subscription does not include. */
object RestrictionDialogs {

    /**
     * Compiled-form entry: while [isGeneralRestriction], tells the viewer that content needing the
     * packages [packageType] requires a subscription; [userPackageType] is the viewer's own package
     * mask (0 when none), which turns the offer into an upgrade. Subscribe calls [onConfirm],
     * cancel or a tap outside calls [onDismiss].
     */
    fun premiumRestrictionDialog(
        userPackageType: Int,
        packageType: Int,
        isGeneralRestriction: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        callComposable(composer) {
            if (isGeneralRestriction) {
                // Example: a user mask of 0b01 and a required mask of 0b10 share no bit, so
                // upgrade is true. A mask of 0b11 shares 0b10, so it is not an upgrade. A mask of
                // 0 never counts as an upgrade.
                val upgrade = userPackageType != 0 && (userPackageType and packageType) == 0
                // Subscribe and dismissal both go back to the caller; the dialog keeps no state of
                // its own.
                MainMessageDialog(
                    title = stringResource(if (upgrade) app.R.string.my_subscription else app.R.string.subscribe),
                    message = stringResource(app.R.string.subscription_required_message),
                    confirmText = stringResource(app.R.string.subscribe),
                    onConfirm = onConfirm,
                    dismissText = stringResource(app.R.string.cancel),
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
