/*
 * Holds the immutable state of the phone login screen; the view model and its actions replace it
 * with copies. The initial state selects the first CountryCatalog entry, starts with an empty
 * country list until the config loads, and has no authError, so showError starts false.
 */
package app.login.phone

import androidx.compose.ui.text.input.TextFieldValue
import app.country.CountryCatalog
import app.country.CountryData
import app1001.common.domain.model.account.Provider
import app1001.common.service.login.model.AuthApiError

data class PhoneNumberState(
    val isPhoneNumberValidated: Boolean,
    val isSsoLoginError: Boolean,
    val userPhoneNumberTextFieldValue: TextFieldValue,
    val selectedCountryData: CountryData,
    val isValidUsername: Boolean?,
    val isValidPassword: Boolean?,
    val authError: AuthApiError?,
    val countryDataList: List<CountryData>,
    val provider: Provider,
    val isLoading: Boolean,
) {
    /** An error to show: the last login attempt failed. */
    val showError: Boolean get() = authError != null

    companion object {
        /**
         * One shared starting value; because the state is immutable, the same instance can seed
         * every view model.
         */
        val initialState =
            PhoneNumberState(
                isPhoneNumberValidated = false,
                isSsoLoginError = false,
                userPhoneNumberTextFieldValue = TextFieldValue(""),
                selectedCountryData = CountryCatalog.first(),
                isValidUsername = null,
                isValidPassword = null,
                authError = null,
                countryDataList = emptyList(),
                provider = Provider.UNKNOWN,
                isLoading = false,
            )
    }
}
