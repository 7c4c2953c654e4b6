/*
 * A Material 3 OK/Cancel confirmation dialog that takes the composer and the changed flags as
 * explicit parameters and draws itself through callComposable.
 */
package app.ui.shared

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import app.ui.compose.asComposable
import app.ui.compose.callComposable

/**
 * Confirmation dialog in compiled form: shown while [enabled], with [contentText] as its body,
 * an OK button calling [onConfirm] and a Cancel button / outside tap calling [onDismiss].
 */
fun ConfirmDialog(
    enabled: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    contentText: () -> Unit,
    composer: Composer?,
    changed: Int,
) {
    // When the dialog is disabled or no composer is given, nothing is drawn and neither callback
    // can fire.
    if (!enabled || composer == null) return
    @Suppress("UNCHECKED_CAST")
    val body = contentText as? (Composer, Int) -> Unit
    callComposable(composer) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
            text = body?.let { asComposable(it) },
        )
    }
}

/**
 * A local wrapper so the button labels read the platform's ok and cancel strings.
 */
@androidx.compose.runtime.Composable
private fun stringResource(id: Int): String = androidx.compose.ui.res.stringResource(id)
