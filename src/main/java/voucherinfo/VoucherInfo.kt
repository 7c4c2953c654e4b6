/*
 * Contains voucher sheet pieces. VoucherLinks shows the terms introduction above three tappable
 * links, each with its own test tag. VoucherStatus maps the error code to a message.
 * formatRemaining turns seconds into mm:ss, for example 245 into 04:05 and 0 into an empty string.
 */
package voucherinfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ag.VoucherViewState
import app.R
import app.theme.LocalAppColors

/**
 * The voucher sheet's links: contact us ([onContact]), the help pages ([onHelp]) and the terms
 * ([onLinkClick]), under the terms' introduction.
 */
@Composable
fun VoucherLinks(onContact: () -> Unit, onHelp: () -> Unit, onLinkClick: () -> Unit, modifier: Modifier?) {
    val colors = LocalAppColors.current
    // A null modifier falls back to the empty Modifier; the children are spaced 8 dp apart.
    Column(modifier ?: Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.voucher_terms_intro), color = colors.text, fontSize = 14.sp)
        // The links sit in one row, 16 dp apart, with the accent color.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.support_contact_us_link), Modifier.clickable(onClick = onContact).testTag("voucher_screen_contact_link"), color = colors.accent, fontSize = 14.sp)
            Text(stringResource(R.string.help_web_pages_title), Modifier.clickable(onClick = onHelp).testTag("voucher_screen_help_link"), color = colors.accent, fontSize = 14.sp)
            Text(stringResource(R.string.terms_of_service), Modifier.clickable(onClick = onLinkClick).testTag("voucher_screen_terms_link"), color = colors.accent, fontSize = 14.sp)
        }
    }
}

/**
 * The server's refusal of the last code, by its error code; nothing while [state] holds no error.
 * A lock-out names the minutes left, rounded up.
 */
@Composable
fun VoucherStatus(state: VoucherViewState, modifier: Modifier?) {
    // With no error, nothing is emitted.
    if (!state.isError) return
    // Codes that are not listed show the generic error text. A lock-out rounds seconds up to
    // minutes: 61 gives 2, 60 gives 1.
    val message = when (state.errorCode) {
        "INVALID_VOUCHER_CODE" -> stringResource(R.string.voucher_error_invalid_code)
        "USER_BLOCKED" -> stringResource(R.string.voucher_error_user_blocked)
        "TOO_MANY_ATTEMPTS" -> stringResource(R.string.voucher_error_too_many_attempts_minutes, ((state.timerValue + 59) / 60).toString())
        else -> stringResource(R.string.voucher_status_error)
    }
    // Drawn in the theme's error color; a null modifier falls back to the empty Modifier.
    Text(message, modifier ?: Modifier, color = LocalAppColors.current.error, fontSize = 14.sp)
}

/** [seconds] left as minutes and seconds ("04:05"); empty once none are left. */
fun formatRemaining(seconds: Int): String =
    if (seconds <= 0) "" else "%02d:%02d".format(seconds / 60, seconds % 60)
