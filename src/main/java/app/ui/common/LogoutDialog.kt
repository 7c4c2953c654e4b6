/*
 * Shows a sign-out confirmation whose visibility the caller controls; the dialog only reports the
 * user's choice through the two callbacks and changes no state itself.
 */
package app.ui.common

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/** Asks to confirm signing out while [isVisible]. */
@Composable
fun LogoutDialog(isVisible: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // When hidden nothing is emitted, so the caller's flag alone decides whether the dialog
    // exists.
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.sign_out)) },
        text = { Text(stringResource(R.string.sign_out_confirmation_message)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.sign_out)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
