/*
 * Draws the account settings screen as one scrolling column from a SettingsViewState and turns
 * taps into SettingsEvents for the caller. The only state the screen keeps itself is whether the
 * delete confirmation dialog is open; everything else is read from state and countdown on each
 * recomposition. Refresh sends StartCountdown before RefreshSession, so the caller can hold the
 * button disabled while the refresh runs. Deletion reaches onEvent only through the dialog's
 * confirm button.
 */
package app.settings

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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.theme.LocalAppColors

/**
 * The account settings screen: the registered phone number and email, the subscription, the app
 * version and account deletion (after a confirmation dialog). [countdown] above zero means a
 * refresh was just asked for and the refresh button waits. Back calls [onBack]; every action goes
 * to the view model through [onEvent].
 */
@Composable
fun AccountSettingsScreen(
    state: SettingsViewState,
    countdown: Int,
    onBack: () -> Unit,
    onEvent: (SettingsEvent) -> Unit,
) {
    val colors = LocalAppColors.current
    // Remembered in this composition only, so the dialog stays open across recompositions but is
    // not kept when the screen leaves composition or the configuration changes; it starts closed.
    val confirmDelete = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back arrow has no content description, so tests find it through this tag.
            IconButton(onClick = onBack, modifier = Modifier.testTag("account_settings_back")) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = colors.text)
            }
            Text(stringResource(R.string.account_settings), color = colors.text, fontSize = 20.sp)
        }
        // The spinner is drawn above the fields, not in place of them, so the last known values
        // stay visible while loading.
        if (state.isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), color = colors.accent)
        }
        LabeledValue(stringResource(R.string.registered_phone_number_label), state.userPhoneNumber)
        LabeledValue(stringResource(R.string.registered_email_label), state.userEmail)
        Text(stringResource(R.string.my_subscription), color = colors.text, fontSize = 18.sp)
        // Drawn only when a subscription is present, and its text is the subscription object's
        // toString, so what appears depends on that type.
        state.subscription?.let { LabeledValue(stringResource(R.string.my_subscription), it.toString()) }
        // An empty end date hides the line instead of drawing blank text.
        if (state.subscriptionEnDate.isNotEmpty()) Text(state.subscriptionEnDate, color = colors.textSecondary)
        state.errorMessage?.let { Text(it, color = colors.error) }
        // StartCountdown is sent first and the button is enabled only at exactly zero: with a
        // countdown of 3 it stays disabled until the caller brings the value back to 0.
        OutlinedButton(
            onClick = {
                onEvent(StartCountdown)
                onEvent(RefreshSession)
            },
            enabled = countdown == 0,
            modifier = Modifier.fillMaxWidth().testTag("account_settings_refresh"),
        ) { Text(stringResource(R.string.continue_button)) }
        // Deletion takes two steps: this only opens the dialog below, and nothing reaches onEvent
        // yet.
        OutlinedButton(
            onClick = { confirmDelete.value = true },
            modifier = Modifier.fillMaxWidth().testTag("account_settings_delete"),
        ) { Text(stringResource(R.string.delete_account_dialog_title), color = colors.error) }
        Text(state.appVersion, color = colors.textSecondary, modifier = Modifier.align(Alignment.CenterHorizontally))
    }
    // Tapping outside, back, and Cancel only close the dialog. Confirm closes it before sending
    // DeleteAccount, so the dialog does not stay on screen while the deletion runs.
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            title = { Text(stringResource(R.string.delete_account_dialog_title)) },
            text = { Text(stringResource(R.string.delete_account_dialog_message)) },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete.value = false
                    onEvent(DeleteAccount)
                }) { Text(stringResource(R.string.delete_account_dialog_confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}

/**
 * Draws a label over its value, in the secondary and main text colors. An empty value still draws
 * an empty line under the label.
 */
@Composable
private fun LabeledValue(label: String, value: String) {
    val colors = LocalAppColors.current
    Column {
        Text(label, color = colors.textSecondary, fontSize = 14.sp)
        Text(value, color = colors.text, fontSize = 16.sp)
    }
}
