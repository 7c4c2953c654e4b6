/*
 * Compose screens for the reset-password flow. The form collects the view model's state and
 * loading flows and sends each edit and the continue tap as events. It lists every server rule,
 * coloured by whether it is met, and listens for the one navigation action. An error in state
 * opens a dialog whose dismissal writes the state flow directly. The success screen treats back
 * the same as its continue button.
 */
package app.resetpassword

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.localization.ResourceStrings
import app.theme.LocalAppColors

/**
 * The reset-password screen: the new password with the server's rules, sent by the continue
 * button; when the view model reports [PasswordAction.NavigateToHome] it calls
 * [onResetPasswordSuccess].
 */
@Composable
fun ResetPasswordScreen(onResetPasswordSuccess: () -> Unit, viewModel: RefreshHolder = hiltViewModel()) {
    // collectAsState recomposes the screen on every state update, including each keystroke's rule
    // check.
    val state by viewModel.state.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Keyed on the view model, so the collector starts once and survives recomposition; events
    // other than NavigateToHome are ignored.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { if (it == PasswordAction.NavigateToHome) onResetPasswordSuccess() }
    }
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(app.R.string.reset_password_title), color = colors.primaryText(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(app.R.string.reset_password_subtitle), color = colors.primaryText())
        // The field shows the TextFieldValue held in state, so text, cursor and selection all
        // round-trip through onEvent before they appear.
        OutlinedTextField(
            value = state.passwordTextFieldValue,
            onValueChange = { viewModel.onEvent(PasswordChanged(it)) },
            modifier = Modifier.fillMaxWidth().testTag("reset_password_field"),
            isError = state.isError,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )
        // Each rule of the server is listed with whether the typed password meets it.
        for (rule in state.passwordRules) {
            // Each rule's text is looked up by its key in the localized strings; unmet rules are
            // drawn in red.
            Text(ResourceStrings.getStringByKey(rule.rule.key), color = if (rule.isValid) colors.primaryText() else Color.Red)
        }
        // Enabled only when the password is valid and nothing is loading. A valid password during
        // the initial rule load, or during a running submit, leaves it disabled, which blocks a
        // second submit.
        Button(
            { viewModel.onEvent(PasswordSubmitted) },
            Modifier.fillMaxWidth().testTag("reset_password_button"),
            enabled = state.enableContinueButton && !isLoading,
        ) {
            // While loading, the spinner replaces the label inside the disabled button.
            if (isLoading) CircularProgressIndicator() else Text(stringResource(app.R.string.continue_button))
        }
    }
    if (state.isError) {
        // Both dismissing and OK write a copy of the state captured at this composition straight
        // into the flow, clearing isError and authError without going through onEvent.
        AlertDialog(
            onDismissRequest = { viewModel.state.value = state.copy(isError = false, authError = null) },
            text = { Text(stringResource(app.R.string.auth_error_invalid_password)) },
            confirmButton = {
                TextButton({ viewModel.state.value = state.copy(isError = false, authError = null) }) { Text(stringResource(app.R.string.ok)) }
            },
        )
    }
}

/** Shown once the password is reset; its button ([onContinue]) goes on with the sign-in flow. */
@Composable
fun ResetPasswordSuccessScreen(onContinue: () -> Unit) {
    val colors = LocalAppColors.current
    // Back runs the same continue action, so the user cannot return to the finished form.
    BackHandler(onBack = onContinue)
    Column(
        Modifier.fillMaxSize().background(colors.background).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title uses the voucher success string resource.
        Text(stringResource(app.R.string.voucher_success_title), color = colors.primaryText(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Button(onContinue, Modifier.fillMaxWidth().testTag("reset_password_success_button")) {
            Text(stringResource(app.R.string.continue_button))
        }
    }
}
