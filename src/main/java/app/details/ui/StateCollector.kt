package app.details.ui

import app.flow.StateCollector as FlowStateCollector
import app.login.phone.PhoneNumberViewModel

/** Collects the view model's events and hands each one to the two callbacks. */
suspend inline fun collectPhoneNumberState(
  viewModel: PhoneNumberViewModel,
  noinline onEvent: (Any?) -> Unit,
  noinline onError: (Any?) -> Unit
) {
  // The first argument 3 selects the collector's behaviour; both callbacks are passed through
  // unchanged.
  viewModel.events.collect(FlowStateCollector(3, onEvent, onError))
}
