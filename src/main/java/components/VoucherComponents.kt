/*
 * Builds the parts of the voucher redemption screen: a header, the code form and the success view.
 * The form holds no state of its own. The text, focus, loading flag, countdown value and info
 * toggle come from the caller, and every change goes back out through a callback. VoucherViewState
 * decides how errors are shown, whether the countdown runs and whether the user is blocked. From
 * that state the form picks the main button's action, label and test tag.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ag.VoucherViewState
import app.R
import app.theme.LocalAppColors
import buttons.PrimaryButton
import voucherinfo.VoucherStatus
import voucherinfo.formatRemaining

/** The voucher screen's top bar: back (pointing the way [layoutDirection] reads) and the title. */
@Composable
fun VoucherHeader(onBack: () -> Unit, layoutDirection: LayoutDirection, modifier: Modifier) {
    val colors = LocalAppColors.current
    Row(modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, modifier = Modifier.testTag("voucher_screen_back_button")) {
            // In a right-to-left layout the forward arrow is used, which points right, the way
            // back reads there. The icon has no content description.
            Icon(if (layoutDirection == LayoutDirection.Rtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack, null, tint = colors.text)
        }
        Text(stringResource(R.string.redeem_voucher_title), color = colors.text, fontSize = 18.sp)
    }
}

/**
 * The voucher form: the code field ([voucherText], focus reported to [onFocusChange]), the server's
 * refusal, the lock-out countdown ([timerValue] seconds; [onTimerComplete] once it reaches zero),
 * redeem ([onActivateClick]; contact us for a blocked user), retry after a failed request, and the
 * terms information that [showInfo] opens.
 */
@Composable
fun VoucherForm(
    modifier: Modifier,
    isFocused: Boolean,
    state: VoucherViewState,
    voucherText: String,
    onActivateClick: () -> Unit,
    keyboardOptions: KeyboardOptions,
    focusRequester: FocusRequester,
    onContactSupport: () -> Unit,
    showInfo: Boolean,
    isLoading: Boolean,
    timerValue: Int,
    onRetryClicked: () -> Unit,
    onTimerComplete: () -> Unit,
    onFocusChange: (Boolean) -> Unit,
    onTextChange: (String) -> Unit,
    onShowInfoChange: (Boolean) -> Unit,
) {
    val colors = LocalAppColors.current
    // The effect is keyed on the countdown flag and the seconds left, so it reruns on each tick.
    // It calls onTimerComplete once the count reaches zero or below while the countdown is on. For
    // example, a change from 1 to 0 calls it once. It runs again only if one of the keys changes.
    LaunchedEffect(state.startCountDown, timerValue) {
        if (state.startCountDown && timerValue <= 0) onTimerComplete()
    }
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.voucher_enter_code_description), color = colors.text, fontSize = 16.sp)
        OutlinedTextField(
            value = voucherText,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                .onFocusChanged { if (it.isFocused != isFocused) onFocusChange(it.isFocused) }
                .testTag("voucher_screen_code_field"),
            enabled = !isLoading && !state.isTimerRunning,
            isError = state.isError,
            singleLine = true,
            keyboardOptions = keyboardOptions,
        )
        VoucherStatus(state, null)
        // formatRemaining turns the seconds into text. The "try again in" line appears only while
        // the countdown is on and that text is not empty.
        val remaining = formatRemaining(timerValue)
        if (state.startCountDown && remaining.isNotEmpty()) {
            Text(stringResource(R.string.try_again_in) + " " + remaining, color = colors.text, fontSize = 14.sp)
        }
        // A USER_BLOCKED code turns the main button into contact support, with its own label and
        // test tag. That button stays enabled whatever the text or timer.
        val isBlocked = state.errorCode == "USER_BLOCKED"
        // Redeem needs non-blank text and no running timer. For example, a code of only spaces
        // keeps it disabled. The loading flag shows progress on the button.
        PrimaryButton(
            text = stringResource(if (isBlocked) R.string.voucher_contact_us_button else R.string.redeem),
            onClick = if (isBlocked) onContactSupport else onActivateClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = isBlocked || (voucherText.isNotBlank() && !state.isTimerRunning),
            loading = isLoading,
            testTag = if (isBlocked) "voucher_screen_contact_us" else "voucher_screen_redeem_voucher",
        )
        // A request that failed without the server's refusal code can be sent again.
        if (state.isError && state.errorCode.isEmpty()) {
            TextButton(onClick = onRetryClicked, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.retry), color = colors.accent)
            }
        }
        // Tapping the terms line flips showInfo through onShowInfoChange. The contact link below
        // is composed only while showInfo is true.
        Text(
            stringResource(R.string.voucher_terms_intro),
            Modifier.clickable { onShowInfoChange(!showInfo) }.testTag("voucher_screen_info"),
            color = colors.accent,
            fontSize = 14.sp,
        )
        if (showInfo) {
            // The contact link calls the same onContactSupport as the blocked user's button.
            Text(stringResource(R.string.support_contact_us_link), Modifier.clickable(onClick = onContactSupport), color = colors.accent, fontSize = 14.sp)
        }
    }
}

/** The redeemed voucher: the success messages and start watching ([onClose]); [packageType] tags it. */
@Composable
fun VoucherSuccess(modifier: Modifier, packageType: Int, onClose: () -> Unit) {
    val colors = LocalAppColors.current
    Column(
        modifier.padding(16.dp).testTag("voucher_success_package_$packageType"),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.voucher_success_title), color = colors.text, fontSize = 22.sp)
        Text(stringResource(R.string.voucher_redeemed_successfully), color = colors.text, fontSize = 16.sp)
        Text(stringResource(R.string.voucher_success_enjoy), color = colors.text, fontSize = 16.sp)
        // The button is always enabled and never shows loading; its only action is onClose.
        PrimaryButton(
            text = stringResource(R.string.start_watching_now),
            onClick = onClose,
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            loading = false,
            testTag = "voucher_screen_start_watching",
        )
    }
}
