/*
 * Builds a one-button error alert from two string resources. It has no visible flag, so the caller
 * shows it by composing it and removes it from onDismiss.
 */
package app.ui.dialog

import androidx.annotation.StringRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/** An error dialog with the [title] and [message] strings and an OK button; both close it through [onDismiss]. */
@Composable
fun ErrorDialog(@StringRes title: Int, @StringRes message: Int, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(title)) },
        text = { Text(stringResource(message)) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ok)) } },
    )
}
