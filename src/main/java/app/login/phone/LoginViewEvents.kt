/*
 * Maps each phone entry event to view model work: submitting, clearing the auth error, and edits
 * of the number or country.
 */
package app.login.phone

import app1001.common.feature.auth.phoneNumber.LoginViewEvent
import kotlinx.coroutines.flow.update

/** Applies a phone entry screen event to this view model. */
fun PhoneNumberViewModel.processEvent(event: LoginViewEvent) {
    when (event) {
        // Submits only when validation passes; a failed check ends here without calling
        // submitPhoneNumber.
        LoginViewEvent.Submit -> if (validatePhoneNumber()) submitPhoneNumber()
        is LoginViewEvent.DismissError -> state.update { it.copy(authError = null) }
        is LoginViewEvent.NumberChanged -> onEvent(OnUsernameTextChange(event.value))
        is LoginViewEvent.CountryChanged -> onEvent(OnCountryCodeChange(event.country))
    }
}
