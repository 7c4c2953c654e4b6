/*
 * Requests a code for the typed phone number and records the outcome in the view model state. It
 * also defines fullNumber, which joins a dial code and the typed text into one number. The action
 * returns early without touching state when validatePhoneNumber fails, because that call has
 * already set the error. On success, a non-empty returned number marks the number validated, sets
 * provider to CUSTOM and emits OnOtpForResetRequested. An empty returned number or a failed call
 * sets an auth error instead.
 */
package app.login.phone

import app1001.common.domain.model.account.Provider
import app1001.common.service.login.model.AuthApiError
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.update

class SendSmsAction(private val viewModel: PhoneNumberViewModel) {
    suspend operator fun invoke() {
        with(viewModel) {
            if (!validatePhoneNumber()) return@with

            showLoading()
            val phoneNumber =
                fullNumber(state.value.selectedCountryData.code, state.value.userPhoneNumberTextFieldValue.text)
            val result = loginRepository.fetchAccountByEmail(phoneNumber)
            result.onSuccess {
                // An empty "to" is treated as a failure even though the call itself succeeded.
                if (it.to.isEmpty()) {
                    state.update {
                        it.copy(
                            isPhoneNumberValidated = false,
                            authError = AuthApiError.UnknownError,
                        )
                    }
                } else {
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

/**
 * The dial code and the typed number as one E.164 number, so "+962" with "0790 000 002" gives
 * "+962790000002"; a number libphonenumber cannot read keeps only its digits after the code.
 */
internal fun fullNumber(code: String, input: String): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        phoneUtil.format(phoneUtil.parse(input, phoneUtil.getRegionCodeForCountryCode(code.toInt())), PhoneNumberUtil.PhoneNumberFormat.E164)
    } catch (e: Exception) {
        code + input.filter { it.isDigit() }
    }
}
