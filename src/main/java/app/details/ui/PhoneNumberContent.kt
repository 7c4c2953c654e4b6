/*
 * A stateless phone entry form. Everything it shows comes from PhoneNumberState and isLoading, and
 * every user action goes back up through a callback. The only state it keeps itself is whether the
 * country dialog is open. The caller has to feed each changed value and selection back through
 * state for the field and prefix to update. Test tags mark the prefix, the field and the Continue
 * button.
 */
package app.details.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.R
import app.country.CountryData
import app.login.phone.PhoneNumberState
import app.theme.LocalAppColors

/**
 * The phone number entry screen: the country prefix (picked from [state]'s list through
 * [onCountrySelected]), the number ([onValueChange]), Continue ([onSubmit], waiting while
 * [isLoading]) and the terms ([onTerms]) and privacy ([onPrivacy]) links.
 */
@Composable
fun PhoneNumberContent(
    state: PhoneNumberState,
    isLoading: Boolean,
    onSubmit: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onCountrySelected: (CountryData) -> Unit,
    onTerms: () -> Unit,
    onPrivacy: () -> Unit,
) {
    // Resolves the theme colours once for the whole form.
    val colors = LocalAppColors.current
    // Held with remember, not rememberSaveable, so the open dialog closes when the configuration
    // changes.
    val expanded = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.login_enter_phone_number), color = colors.text)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clickable comes before padding, so the 8dp padding is part of the tap area that
            // opens the dialog.
            Text(
                state.selectedCountryData.code,
                color = colors.text,
                modifier = Modifier.clickable { expanded.value = true }.padding(8.dp).testTag("phone_country_code"),
            )
            // The country list opens as a dialog over the screen.
            if (expanded.value) Dialog(onDismissRequest = { expanded.value = false }) {
                // A plain Column composes every country at once, and verticalScroll lets the full
                // list fit inside the dialog.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                // The entries appear in the same order as state's list.
                for (country in state.countryDataList) {
                    // Choosing a country closes the dialog and then reports the choice. Dismissing
                    // the dialog with back or an outside tap closes it with no choice.
                    DropdownMenuItem(
                        text = { Text(country.name + " " + country.code) },
                        onClick = {
                            expanded.value = false
                            onCountrySelected(country)
                        },
                    )
                }
                }
            }
            // The field holds a TextFieldValue, which keeps the cursor and selection through each
            // update. Only an isValidUsername of exactly false shows the error; null or true do
            // not.
            OutlinedTextField(
                value = state.userPhoneNumberTextFieldValue,
                onValueChange = onValueChange,
                singleLine = true,
                isError = state.isValidUsername == false,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                modifier = Modifier.fillMaxWidth().testTag("phone_number_field"),
            )
        }
        // Uses the same strict false check as the field, so the message and the red outline always
        // appear together.
        if (state.isValidUsername == false) Text(stringResource(R.string.invalid_phone_number), color = colors.error)
        // While loading, the spinner replaces the button, so Continue cannot be pressed again
        // until the load ends.
        if (isLoading) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), color = colors.accent)
        } else {
            // Continue always stays enabled, even while the number is invalid.
            Button(onClick = onSubmit, modifier = Modifier.fillMaxWidth().testTag("phone_number_continue")) {
                Text(stringResource(R.string.continue_button))
            }
        }
        // The terms and privacy links stay visible and active while loading.
        TextButton(onClick = onTerms) { Text(stringResource(R.string.terms_of_service)) }
        TextButton(onClick = onPrivacy) { Text(stringResource(R.string.privacy_policy)) }
    }
}
