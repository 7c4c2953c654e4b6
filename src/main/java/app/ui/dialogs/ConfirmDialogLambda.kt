/*
 * Builds a message dialog with no title and an empty message, with both button labels taken from
 * string resources.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * When hideDismissButton is true, dismissTextRes is never resolved and the dismiss text is null.
 */
@Composable
private fun ConfirmDialogLambda(
    confirmTextRes: Int,
    dismissTextRes: Int,
    hideDismissButton: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = MainMessageDialog(
    title = null,
    message = "",
    confirmText = stringResource(confirmTextRes),
    onConfirm = onConfirm,
    dismissText = if (hideDismissButton) null else stringResource(dismissTextRes),
    onDismiss = onDismiss,
)
