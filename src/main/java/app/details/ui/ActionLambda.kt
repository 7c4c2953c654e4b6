package app.details.ui

import app1001.common.feature.auth.phoneNumber.LoginViewEvent

/** Sends one of two fixed login events to the handler, chosen by kind. */
class ActionLambda(
  val handler: (LoginViewEvent) -> Unit,
  val kind: Int
) : () -> Unit {
  /**
   * Kind 0 submits; every other kind, not just 1, dismisses the error.
   */
  override fun invoke() {
    when (kind) {
      0 -> handler(LoginViewEvent.Submit)
      else -> handler(LoginViewEvent.DismissError())
    }
  }
}
