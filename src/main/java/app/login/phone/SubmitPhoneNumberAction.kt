/*
 * Starts phone login. It joins the dial code and typed text with fullNumber, then asks
 * smsRepository.activateSession whether that number has a password. It then either emits
 * OnUserHasPassword or runs SendSmsAction. A failed call sets the error and clears
 * isPhoneNumberValidated. Loading is shown here and hidden by submitPhoneNumber once this action
 * returns.
 */
package app.login.phone

import app1001.common.service.login.model.AuthApiError
import kotlinx.coroutines.flow.update

class SubmitPhoneNumberAction(private val viewModel: PhoneNumberViewModel) {

    suspend operator fun invoke() {
        with(viewModel) {
            val phoneNumber = fullNumber(state.value.selectedCountryData.code, state.value.userPhoneNumberTextFieldValue.text)

            showLoading()
            val result = smsRepository.activateSession(phone = phoneNumber)
            result.onSuccess { hasPassword ->
                if (hasPassword) {
                    emit(OnUserHasPassword(phoneNumber = phoneNumber))
                } else {
                    runBlock {
                        SendSmsAction(viewModel).invoke()
                    }
                }
            }
                .onFailure { exception ->
                    val error = exception as? AuthApiError ?: AuthApiError.UnknownError

                    state.update {
                        it.copy(
                            isPhoneNumberValidated = false,
                            authError = error,
                        )
                    }
                }
        }
    }
}
