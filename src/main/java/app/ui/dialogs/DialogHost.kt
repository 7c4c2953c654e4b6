/*
 * Stores every argument for Analytics.ConfirmDialog so that the dialog can be run again later with
 * exactly the same values and flags.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags

// Restarts the dialog composable with the captured arguments
class DialogHost(
    val titleRes: Int,
    val bodyRes: Int,
    val buttonRes: Int,
    val iconRes: Int?,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val changedFlags: Int,
    val defaultMask: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // Bit 0 of the stored flags is set before they are updated. For example, stored flags of 6
        // become 7.
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        Analytics.ConfirmDialog(
            titleRes, bodyRes, buttonRes, iconRes, onConfirm, onDismiss, composer, updatedFlags, defaultMask
        )
    }

}
