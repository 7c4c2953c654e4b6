/*
 * Requests an SMS code for the phone number through the view model's send use case and records the
 * outcome in uiState.
 */
package auth.otp

import kotlinx.coroutines.flow.update

class SendOtpCodeLambda(
    private val viewModel: OtpViewModel,
    private val phoneNumber: String,
) {

    suspend operator fun invoke() {
        // Loading is set before the call so it covers the whole request, and both outcomes clear
        // it.
        viewModel.uiState.update {
            it.copy(isOtpRequestLoading = true)
        }
        viewModel.sendSmsUseCase.sendSms(phoneNumber = phoneNumber)
            .onSuccess {
                viewModel.uiState.update {
                    it.copy(
                        isPhoneValidated = true,
                        isOtpRequestSuccess = true,
                        isOtpRequestLoading = false,
                        isOtpRequestError = false,
                    )
                }
            }
            .onFailure {
                // Failure leaves isOtpRequestSuccess as it was, so a success from an earlier
                // request stays true.
                viewModel.uiState.update { current ->
                    current.copy(
                        isPhoneValidated = false,
                        isOtpRequestLoading = false,
                        isOtpRequestError = true,
                    )
                }
            }
    }
}
