/*
 * Lays out the voucher redemption sheet: a title row with a close button, a short description, the
 * code field, a status line, help links, then primary and cancel buttons. All state comes in as
 * parameters. The composable works out only the primary button's label, enabled flag, test tag and
 * click target, using the error code, the code length and the expanded flag. The one callback it
 * may fire during composition is onLockoutChanged, in the too-many-attempts case.
 */
package ag

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import buttons.PrimaryButton
import buttons.SecondaryButton
import app.theme.LocalAppColors
import voucherinfo.VoucherLinks
import voucherinfo.VoucherStatus
import voucherinfo.formatRemaining
import vouchersheet.VoucherCodeField

@Composable
fun VoucherBottomSheetContent(
    code: String,
    state: VoucherViewState,
    expanded: Boolean,
    onDismiss: () -> Unit,
    onHelp: () -> Unit,
    onContact: () -> Unit,
    onSubmit: () -> Unit,
    onLinkClick: () -> Unit,
    attemptsLeft: Int,
    interactionSource: MutableInteractionSource,
    onLockoutChanged: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    onCodeChange: (String) -> Unit,
    canSubmit: Boolean
) {
    // imePadding keeps the content above the soft keyboard, and verticalScroll lets a tall sheet
    // scroll instead of being clipped.
    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.redeem_voucher_title),
                modifier = Modifier,
                color = LocalAppColors.current.text,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Close and Cancel are both disabled while state.isLoading is true, so the sheet
            // cannot be dismissed in the middle of a request.
            IconButton(onClick = onDismiss, enabled = !state.isLoading) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }

        Text(
            text = stringResource(R.string.voucher_enter_code_description),
            modifier = Modifier.fillMaxWidth(),
            color = LocalAppColors.current.text,
            fontSize = 16.sp
        )

        VoucherCodeField(
            state,
            expanded,
            Modifier.fillMaxWidth(),
            interactionSource,
            focusRequester,
            {},
            onCodeChange,
            code,
            onSubmit
        )

        VoucherStatus(state, null)

        // Unknown or null error codes fall through to the plain redeem label.
        val buttonLabel = when (state.errorCode) {
            "INVALID_VOUCHER_CODE" -> stringResource(R.string.redeem)
            "USER_BLOCKED" -> stringResource(R.string.voucher_contact_us_button)
            "TOO_MANY_ATTEMPTS" -> {
                // This runs every time this branch recomposes, and it reports true when the
                // formatted remaining text is empty.
                onLockoutChanged(formatRemaining(attemptsLeft).isEmpty())
                // When expanded is true the label goes back to redeem; otherwise it is the
                // try-again text, a space and the formatted remaining value.
                if (expanded) {
                    stringResource(R.string.redeem)
                } else {
                    stringResource(R.string.try_again_in) + " " + formatRemaining(attemptsLeft)
                }
            }
            else -> stringResource(R.string.redeem)
        }

        VoucherLinks(onContact, onHelp, onLinkClick, null)

        val isBlocked = state.errorCode == "USER_BLOCKED"

        // A blocked user can always press the button, since it then contacts support. Otherwise it
        // needs exactly 16 characters and expanded, so a 15-character code leaves it disabled.
        val isButtonEnabled =
            (code.length == 16 && expanded) || isBlocked

        // The test tag follows the same blocked check as the label and click target, so UI tests
        // can tell the two modes apart.
        val buttonTag = if (isBlocked) {
            "voucher_screen_contact_us"
        } else {
            "voucher_screen_redeem_voucher"
        }

        PrimaryButton(
            text = buttonLabel,
            onClick = {
                if (state.errorCode == "USER_BLOCKED") onContact() else onSubmit()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = isButtonEnabled,
            loading = canSubmit,
            testTag = buttonTag
        )

        SecondaryButton(
            stringResource(R.string.cancel),
            onDismiss,
            "voucher_screen_cancel_button",
            Modifier.fillMaxWidth(),
            !state.isLoading
        )
    }
}
