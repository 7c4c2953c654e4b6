package app.details.ui

import app.login.phone.OnOtpForResetRequested
import app.login.phone.OnUserHasPassword
import app.login.phone.PhoneNumberViewModel

/** Collects the view model's events and hands each one to the two callbacks. */
suspend inline fun collectPhoneNumberState(
  viewModel: PhoneNumberViewModel,
  noinline onEvent: (Any?) -> Unit,
  noinline onError: (Any?) -> Unit
) {
  // A user with a password goes to onEvent, a reset code request to onError, each with the number.
  viewModel.events.collect { event ->
    if (event is OnUserHasPassword) {
      onEvent(event.phoneNumber)
    } else if (event is OnOtpForResetRequested) {
      onError(event.phoneNumber)
    }
  }
}
