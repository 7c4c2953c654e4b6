package app.ui.dialogs

import androidx.compose.runtime.Composable
import ad.metadata.AdPlaybackTracker

/**
 * Forwards every argument unchanged by name, so callers can set hideDismissButton to show only the
 * confirm action.
 */
@Composable
private fun ConfirmDialogLambda(
    confirmTextRes: Int,
    dismissTextRes: Int,
    hideDismissButton: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = AdPlaybackTracker.ConfirmationDialog(
    confirmTextRes = confirmTextRes,
    dismissTextRes = dismissTextRes,
    hideDismissButton = hideDismissButton,
    onConfirm = onConfirm,
    onDismiss = onDismiss,
)
