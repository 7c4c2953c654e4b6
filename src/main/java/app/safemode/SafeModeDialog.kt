package app.safemode

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.LocalAppColors

/**
 * The family (safe) mode prompt, shown while [show] is set: closing, turning it on and cancelling
 * each run their own action.
 */
@Composable
fun SafeModeDialog(show: Boolean, onClose: () -> Unit, onTurnOn: () -> Unit, onCancel: () -> Unit) {
    if (!show) return
    val colors = LocalAppColors.current
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(stringResource(R.string.safe_mode)) },
        text = { Text(stringResource(R.string.safe_mode_notice)) },
        confirmButton = { TextButton(onClick = onTurnOn) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) } },
        backgroundColor = colors.dialogBackground,
        contentColor = colors.onBackground,
    )
}
