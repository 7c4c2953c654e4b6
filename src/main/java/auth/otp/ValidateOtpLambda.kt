/*
 * Checks the entered code for the phone number through the validate use case. On success it emits
 * OtpVerified and tracks the action; on failure it logs the error and marks the state as an error.
 */
package auth.otp

import actions.ViewModelAction
import analytics.Analytics
import kotlinx.coroutines.flow.update
import timber.log.Timber
import tracker.DefaultTracker

class ValidateOtpLambda(
    private val viewModel: OtpViewModel,
    private val phoneNumber: String,
) {
    suspend operator fun invoke() {
        // The code is read once here, so edits made while validation runs are not sent.
        val state = viewModel.uiState.value
        viewModel.validateOtpUseCase.validate(
            phoneNumber = phoneNumber,
            otpCode = state.code,
            phoneValidation = true,
        ).onSuccess {
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                )
            }
            viewModel.emit(OtpVerified)
            val tracker = Analytics.getInstance()
            (tracker as DefaultTracker).track(ViewModelAction(viewModel, 23))
        }.onFailure { error ->
            Timber.d(error)
            // Failure sets isError but leaves isLoading unchanged.
            viewModel.uiState.update {
                it.copy(
                    isError = true,
                )
            }
        }
    }
}
