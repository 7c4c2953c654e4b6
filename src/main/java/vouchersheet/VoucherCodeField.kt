/*
 * Wraps an outlined text field whose text is fully controlled by the caller. The field shows only
 * code, so an edit appears only after onCodeChange feeds it back. Focus is requestable through the
 * given requester. The field is disabled while collapsed or while the state is loading. The Done
 * action runs onSubmit.
 */
package vouchersheet

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import ag.VoucherViewState
import app.theme.LocalAppColors

/**
 * The voucher code input: [code] as typed, each change to [onCodeChange]; typing is open only while
 * [expanded] and no request runs; [onFocused] runs when the field takes focus; Done submits.
 */
@Composable
fun VoucherCodeField(
    state: VoucherViewState,
    expanded: Boolean,
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onCodeChange: (String) -> Unit,
    code: String,
    onSubmit: () -> Unit,
) {
    // onFocused runs only on changes into focus. Disabling the field during loading blocks typing
    // and focus until the request ends. singleLine makes the keyboard show Done instead of adding
    // a new line.
    OutlinedTextField(
        value = code,
        onValueChange = onCodeChange,
        modifier = modifier.focusRequester(focusRequester).onFocusChanged { if (it.isFocused) onFocused() }.testTag("voucher_screen_code_field"),
        enabled = expanded && !state.isLoading,
        isError = state.isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onSubmit() }),
        interactionSource = interactionSource,
    )
}
