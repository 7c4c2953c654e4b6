package app.login.phone

import app1001.common.domain.model.account.Provider
import app1001.common.service.login.model.AuthApiError
import kotlinx.coroutines.flow.update

class SendSmsAction(private val viewModel: PhoneNumberViewModel) {
    suspend operator fun invoke() {
        with(viewModel) {
            // An invalid number has already set the error state in validatePhoneNumber, so it just
            // returns.
            if (!validatePhoneNumber()) return@with

            showLoading()
            val code =
                state.value.selectedCountryData.code + state.value.userPhoneNumberTextFieldValue.text
            val result = loginRepository.fetchAccountByEmail(code)
            result.onSuccess {
                // An empty destination counts as failure, so no event is emitted with a blank
                // number.
                if (it.to.isEmpty()) {
                    state.update {
                        it.copy(
                            isPhoneNumberValidated = false,
                            authError = AuthApiError.UnknownError,
                        )
                    }
                } else {
                    // Validation and the provider are set before the event goes out, so listeners
                    // see the updated state.
                    state.update { it.copy(isPhoneNumberValidated = true, provider = Provider.CUSTOM) }
                    emit(OnOtpForResetRequested(phoneNumber = it.to))
                }
            }.onFailure { exception ->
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
