/*
 * Draws the create-password screen in two forms that share one private PasswordForm. One is a
 * padded body wired to the view model's events; the other is a scrolling body that takes plain
 * callbacks. The first sends typing and submit as PasswordEvents through onEvent, listens to the
 * view model's event flow for SubmitSucceeded, and shows an error dialog while the state reports
 * an error. The success dialog's flag is a MutableState the caller owns, so it is set here and
 * cleared by the dialog's button.
 */
package createpassword

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.localization.ResourceStrings
import app.theme.LocalAppColors
import feature.password.ClearPasswordError
import feature.password.CreatePasswordState
import feature.password.CreatePasswordViewModel
import feature.password.PasswordChanged
import feature.password.PasswordEvent
import feature.password.PasswordSubmitted
import feature.password.SubmitSucceeded
import kotlinx.coroutines.CoroutineScope

/**
 * The create-password screen's body: sends typed text as [PasswordChanged] and the button as
 * [PasswordSubmitted]; on the view model's [SubmitSucceeded] it shows the success dialog, whose
 * button calls [onCreatePasswordSuccess].
 */
@Composable
fun CreatePasswordContent(
    paddingValues: PaddingValues,
    viewModel: CreatePasswordViewModel,
    onEvent: (PasswordEvent) -> Unit,
    state: CreatePasswordState,
    isLoading: Boolean,
    showSuccessDialog: MutableState<Boolean>,
    context: Context,
    onCreatePasswordSuccess: () -> Unit,
) {
    // Keyed on the view model, so collection starts once and restarts only for a new view model;
    // it stops when this content leaves composition. Events other than SubmitSucceeded are ignored
    // here.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { if (it == SubmitSucceeded) showSuccessDialog.value = true }
    }
    Column(Modifier.fillMaxSize().padding(paddingValues).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // A text change is sent as a copy of the current TextFieldValue with only its text
        // replaced, so its other fields are carried over. For example, typing ab sends the old
        // value with text ab.
        PasswordForm(state, isLoading, { onEvent(PasswordSubmitted) }, { onEvent(PasswordChanged(state.passwordTextFieldValue.copy(text = it))) })
    }
    // The error dialog stays while state.isError is true. Dismissing it and pressing OK both send
    // ClearPasswordError.
    if (state.isError) {
        AlertDialog(
            onDismissRequest = { onEvent(ClearPasswordError) },
            text = { Text(context.getString(app.R.string.auth_error_invalid_password)) },
            confirmButton = { TextButton({ onEvent(ClearPasswordError) }) { Text(context.getString(app.R.string.ok)) } },
        )
    }
    if (showSuccessDialog.value) {
        // onDismissRequest does nothing, so a back press or an outside tap leaves the dialog open.
        // Only OK closes it: it resets the flag first, then calls onCreatePasswordSuccess.
        AlertDialog(
            onDismissRequest = {},
            text = { Text(context.getString(app.R.string.voucher_success_title)) },
            confirmButton = {
                TextButton({ showSuccessDialog.value = false; onCreatePasswordSuccess() }) { Text(context.getString(app.R.string.ok)) }
            },
        )
    }
}

/** The scrolling password form used by the confirm-password screen. */
@Composable
fun CreatePasswordContent(
    scrollState: ScrollState,
    state: CreatePasswordState,
    scope: CoroutineScope,
    onCreateClick: () -> Unit,
    isLoading: Boolean,
    onPasswordChanged: (String) -> Unit,
) {
    // Scrolls with the caller's ScrollState, so the whole form can be reached when it is taller
    // than the screen.
    Column(Modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PasswordForm(state, isLoading, onCreateClick, onPasswordChanged)
    }
}

@Composable
private fun PasswordForm(state: CreatePasswordState, isLoading: Boolean, onCreateClick: () -> Unit, onPasswordChanged: (String) -> Unit) {
    val colors = LocalAppColors.current
    // The text is masked, the keyboard is set for passwords, and the field is marked in error
    // while state.isError is true.
    OutlinedTextField(
        value = state.password,
        onValueChange = onPasswordChanged,
        modifier = Modifier.fillMaxWidth().testTag("create_password_field"),
        isError = state.isError,
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
    )
    // Each rule of the server is listed with whether the typed password meets it.
    for (rule in state.passwordRules) {
        // Each rule's label is looked up by its key. A rule the password meets uses the theme's
        // primary text colour, and one it fails is red; for example, a failed length rule shows
        // red.
        Text(ResourceStrings.getStringByKey(rule.rule.key), color = if (rule.isValid) colors.primaryText() else Color.Red)
    }
    // Continue needs the state's enable flag and no running request. While loading, a spinner
    // replaces the label.
    Button(onCreateClick, Modifier.fillMaxWidth().testTag("create_password_button"), enabled = state.isContinueButtonEnable && !isLoading) {
        if (isLoading) CircularProgressIndicator() else Text(androidx.compose.ui.res.stringResource(app.R.string.continue_button))
    }
}
