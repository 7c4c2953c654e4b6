/*
 * Composable that shows the safe-mode dialog only while show is true. The caller owns that flag,
 * so a dismiss only calls onClose, and the dialog stays up until the caller clears show.
 */
package app.safemode

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.dialogs.SafeModeDialogSurface

/**
 * The family (safe) mode prompt, shown while [show] is set: closing, turning it on and cancelling
 * each run their own action.
 */
@Composable
fun SafeModeDialog(show: Boolean, onClose: () -> Unit, onTurnOn: () -> Unit, onCancel: () -> Unit) {
    if (show) {
        // The surface sets its own width (the screen's, inset), so the platform width is off.
        Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            SafeModeDialogSurface(onClose, onTurnOn, onCancel)
        }
    }
}
