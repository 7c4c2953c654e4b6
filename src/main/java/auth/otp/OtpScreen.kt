/*
 * Draws the one-time-code form and turns user actions into OtpViewModel events. The screen reads
 * the view model's uiState for the code, the error, loading and the countdown. It listens on the
 * view model's event stream for OtpVerified and then hands control to onSuccess. Typing sends
 * UpdateOtpCodeEvent, verify sends ConfirmOtp and then Submit, resend sends ResendOtp, and the
 * change-number link navigates to the login route.
 */
package auth.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.LocalAppColors

/**
 * The one-time code screen for [phoneNumber]: the code field, verify, and resend once the
 * countdown is over. When the view model reports the code accepted, [onSuccess] runs; back calls
 * [onBack]. [proceedToSubscription] tells that the plans follow; [onNavigate] opens a route from
 * the screen (the phone number screen, to change the number).
 */
@Composable
fun OtpScreen(
    viewModel: OtpViewModel,
    onSuccess: () -> Unit,
    proceedToSubscription: Boolean,
    onBack: () -> Unit,
    phoneNumber: String,
    onNavigate: (String) -> Unit,
) {
    val colors = LocalAppColors.current
    // Reading value here subscribes the composition, so every state update redraws the form.
    val state = viewModel.uiState.collectAsState().value
    // Keyed on the view model, the collection starts once and restarts only for a new view model;
    // it stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { effect -> if (effect is OtpVerified) onSuccess() }
    }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        IconButton(onClick = onBack, modifier = Modifier.testTag("otp_back")) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = colors.text)
        }
        Text(stringResource(R.string.verify_phone_number_title), color = colors.text, fontSize = 22.sp)
        Text(stringResource(R.string.otp_sent_to_number, phoneNumber), color = colors.textSecondary)
        OutlinedTextField(
            value = state.userOTPTextFieldValue,
            onValueChange = { viewModel.onEvent(UpdateOtpCodeEvent(it.text.filter(Char::isDigit))) },
            isError = state.isError,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            modifier = Modifier.fillMaxWidth().testTag("otp_code"),
        )
        if (state.isError) Text(stringResource(R.string.otp_invalid_code), color = colors.error)
        // While validation runs, the verify button is replaced by a spinner, so a second submit
        // cannot start.
        if (state.isLoading) {
            CircularProgressIndicator(color = colors.accent)
        } else {
            Button(
                onClick = {
                    viewModel.onEvent(OtpEvent.ConfirmOtp)
                    viewModel.onEvent(OtpEvent.Submit(state.code))
                },
                enabled = state.code.isNotEmpty(),
                modifier = Modifier.fillMaxWidth().testTag("otp_verify"),
            ) { Text(stringResource(if (proceedToSubscription) R.string.subscribe else R.string.continue_button)) }
        }
        // Resend stays disabled while the countdown runs; the view model starts the countdown when
        // it is created and after each new code.
        TextButton(
            onClick = { viewModel.onEvent(OtpEvent.ResendOtp) },
            enabled = !state.startCountDown,
            modifier = Modifier.testTag("otp_resend"),
        ) {
            // During the countdown the label appends the remaining seconds in parentheses, for
            // example 60 right after the countdown starts.
            Text(
                if (state.startCountDown) "${stringResource(R.string.resend_code)} (${state.timerValue})"
                else stringResource(R.string.resend_code),
            )
        }
        TextButton(onClick = { onNavigate(signin.LoginRoute.ROUTE) }, modifier = Modifier.testTag("otp_change_number")) {
            Text(stringResource(R.string.login_enter_phone_number))
        }
    }
}
