/*
 * Draws the phone sign-in inputs as a stateless composable. Every value is passed in and every
 * edit goes back through a callback, so the caller owns the number, the email and the SSO switch.
 * Only focus and scrolling are kept here, in remembered requesters that the focus effect and the
 * number field's modifiers share. The login state drives the number field's error and enabled
 * flags and the email field's error flag.
 */
package app.auth.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.R
import app.compose3.CountryCodeScreens
import app.login.phone.PhoneNumberState
import app.theme.LocalAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The phone sign-in inputs: the selected country (flag and dial code; a tap asks for the country
 * dialog through [onCountryCodeClick]) beside the number field ([textValue]); below, the SSO switch
 * ([useSso]) and, while it is on, the SSO email field ([ssoEmail]). The number field takes the
 * focus once [isVisible]; Done hides the keyboard, and a focused field is scrolled into view in
 * [scope].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AuthScreenBlock(
    loginState: PhoneNumberState,
    isVisible: Boolean,
    textValue: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    scope: CoroutineScope,
    onCountryCodeClick: () -> Unit,
    ssoEmail: String,
    onSsoEmailChange: (String) -> Unit,
    useSso: Boolean,
    onUseSsoChange: (Boolean) -> Unit,
) {
    val colors = LocalAppColors.current
    // Remembered so the same requester survives recomposition. The effect below and the number
    // field's modifier must hold the same instance.
    val focusRequester = remember { FocusRequester() }
    // Remembered for the same reason. It is attached to the number field and driven from that
    // field's focus callback.
    val bringIntoView = remember { BringIntoViewRequester() }
    // Keyed on isVisible, so it runs on first composition and again on every change. It asks for
    // focus only when the block has become visible; becoming hidden does nothing.
    LaunchedEffect(isVisible) {
        if (isVisible) focusRequester.requestFocus()
    }
    val country = loginState.selectedCountryData
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The flag emoji is made from the country code and followed by a space and the dial
            // code. The whole text is the tap target for the country dialog.
            Text(
                CountryCodeScreens.toFlagEmoji(country.countryCode) + " " + country.code,
                color = colors.text,
                modifier = Modifier.clickable(onClick = onCountryCodeClick).padding(8.dp).testTag("phone_country_code"),
            )
            // The error shows only when isValidUsername is false, so a number not yet checked
            // (null) shows none. The field is disabled while a request loads. On gaining focus,
            // bringIntoView runs in the caller's scope because it suspends.
            OutlinedTextField(
                value = textValue,
                onValueChange = onTextChange,
                singleLine = true,
                isError = loginState.isValidUsername == false,
                enabled = !loginState.isLoading,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).bringIntoViewRequester(bringIntoView)
                    .onFocusChanged { if (it.isFocused) scope.launch { bringIntoView.bringIntoView() } }
                    .testTag("phone_number_field"),
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The checked state is hoisted: the box shows useSso and only reports taps, so it
            // flips only when the caller passes the new value.
            Checkbox(checked = useSso, onCheckedChange = onUseSsoChange, modifier = Modifier.testTag("sso_switch"))
            // The same string also labels the email field below.
            Text(stringResource(R.string.registered_email_label), color = colors.text)
        }
        // While the switch is off, the email field leaves the composition, but its text stays in
        // the caller's ssoEmail.
        if (useSso) {
            // Unlike the number field, this field gets no focus request or scrolling and stays
            // enabled while loading.
            OutlinedTextField(
                value = ssoEmail,
                onValueChange = onSsoEmailChange,
                singleLine = true,
                isError = loginState.isSsoLoginError,
                label = { Text(stringResource(R.string.registered_email_label)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                modifier = Modifier.fillMaxWidth().testTag("sso_email_field"),
            )
        }
    }
}
