/*
 * Renders the voucher redemption form from a state snapshot and reports user input upward as
 * actions rather than changing state itself. Once isRedeemedSuccess is set, only the success text
 * and the close button are drawn. Otherwise the field, the error text, the redeem button or a
 * spinner, and the policy links follow. The field and the button are both locked while a request
 * is loading or the lockout timer is running.
 */
package screens

import ag.ActivateVoucher
import ag.ComposeReflectionCache
import ag.OnVoucherCodeChanged
import ag.VoucherViewState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

/**
 * The voucher destination: a code field and redeem button while not redeemed (with the server's
 * refusal shown under the field), the success message with a close button once redeemed, and the
 * privacy and terms links.
 */
@Composable
fun VoucherScreen(
    state: VoucherViewState,
    onAction: (ComposeReflectionCache) -> Unit,
    onBack: () -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onClose: () -> Any?,
) {
    // Captured here so the redeem click can hide the keyboard before it sends the code.
    val focusManager = LocalFocusManager.current
    // The column scrolls, so content taller than the screen stays reachable.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (state.isRedeemedSuccess) {
            Text(stringResource(R.string.voucher_success_title))
            Text(stringResource(R.string.voucher_redeemed_successfully))
            Text(stringResource(R.string.voucher_success_enjoy))
            Button(onClick = { onClose() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.close))
            }
            // Leaving the column here skips the form and the links entirely once the voucher is
            // redeemed.
            return@Column
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(stringResource(R.string.redeem_voucher_title))
        }
        Text(stringResource(R.string.voucher_enter_code_description))
        // An edit only sends OnVoucherCodeChanged; the shown text changes when new state arrives
        // carrying the new value.
        OutlinedTextField(
            value = state.voucherCodeTextFieldValue,
            onValueChange = { onAction(OnVoucherCodeChanged(it)) },
            enabled = !state.isLoading && !state.isTimerRunning,
            isError = state.isError,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The message is chosen by the server's error code; an unknown or null code falls back to
        // the generic status text.
        if (state.isError) {
            // In whole seconds, 61 seconds left gives (61 + 59) / 60 = 2 minutes, 60 gives 1, and
            // 0 gives 0.
            Text(
                when (state.errorCode) {
                    "INVALID_VOUCHER_CODE" -> stringResource(R.string.voucher_error_invalid_code)
                    "USER_BLOCKED" -> stringResource(R.string.voucher_error_user_blocked)
                    // The lockout's minutes left, rounded up (timerValue counts the seconds down).
                    "TOO_MANY_ATTEMPTS" -> stringResource(R.string.voucher_error_too_many_attempts_minutes, ((state.timerValue + 59) / 60).toString())
                    else -> stringResource(R.string.voucher_status_error)
                }
            )
        }
        // While loading, the spinner replaces the button, so a second request cannot be sent.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        } else {
            // A click clears focus to close the keyboard, then sends the field text untrimmed. The
            // button stays disabled for blank text or while the lockout timer runs.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    onAction(ActivateVoucher(state.voucherCodeTextFieldValue.text))
                },
                enabled = state.voucherCodeTextFieldValue.text.isNotBlank() && !state.isTimerRunning,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.redeem))
            }
        }
        Text(stringResource(R.string.voucher_terms_intro))
        // Both links only call back; opening the pages is left to the caller.
        Row {
            TextButton(onClick = onPrivacyClick) { Text(stringResource(R.string.privacy_policy)) }
            TextButton(onClick = onTermsClick) { Text(stringResource(R.string.terms_of_service)) }
        }
    }
}
