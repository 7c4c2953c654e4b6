/*
 * Shows a Material alert dialog about an ISP subscription offer, with text and a main button that
 * depend on eligibility. When show is false, nothing is composed. An eligible user sees the
 * package code and ISP name with a claim button; any other user gets a message and button that
 * name the ISP. The dialog never hides itself: each button and outside dismissal call their own
 * callback, and the caller must clear show.
 */
package app.subscription.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.theme.LocalAppColors

/**
 * The ISP (Supercell) offer, shown while [show] is set. An eligible user claims the package
 * [packageCode] here; any other is sent on to the provider as [ispName]. [onClaim] runs for the main
 * button, [onCancel] for the second, [onDismiss] when the dialog is dismissed.
 */
@Composable
fun IspSubscriptionDialog(
    show: Boolean,
    ispName: String,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onClaim: () -> Unit,
    isEligible: Boolean,
    packageCode: Int,
) {
    if (!show) return
    val colors = LocalAppColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.supercell_activation_title)) },
        text = {
            Text(
                if (isEligible) stringResource(R.string.supercell_activation_message_claimable, packageCode.toString(), ispName)
                else stringResource(R.string.supercell_activation_message_pending, ispName)
            )
        },
        confirmButton = {
            TextButton(onClick = onClaim) {
                // The same onClaim runs under either label, so the caller tells claiming apart
                // from going on to the provider through isEligible.
                Text(
                    if (isEligible) stringResource(R.string.supercell_activation_claim_now)
                    else stringResource(R.string.supercell_activation_go_to_supercell, ispName)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(android.R.string.cancel)) }
        },
        backgroundColor = colors.background,
        contentColor = colors.onBackground,
    )
}
