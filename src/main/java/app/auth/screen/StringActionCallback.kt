package app.auth.screen

import app.login.state.ForgotPassword
import app.login.state.Login

/**
 * Callback that dispatches a screen-level event using the configured dispatcher.
 *
 * The [kind] argument selects whether the callback emits a "login" (0) or "password" (non-0)
 * event. The dispatcher is then invoked with the appropriate event type wrapping the provided [action] string.
 *
 * @param dispatcher the dispatcher (a LambdaDispatcher) to send the event to.
 * @param action the string action content used to build the event.
 * @param kind 0 for login event, non-zero for password event.
 */
class StringActionCallback(
    private val dispatcher: (Any?) -> Any?,
    private val action: String,
    private val kind: Int
) : Function0<Unit> {
    /**
     * Each call builds a fresh event from the stored action string, so invoking the callback twice
     * dispatches two separate events.
     */
    override fun invoke() {
        // Only zero selects the login event; every other value, negative ones included, selects
        // the password event.
        val event = if (kind != 0) {
            ForgotPassword(action)
        } else {
            Login(action)
        }
        // The dispatcher receives exactly one event per invocation. Nothing is cached between
        // calls.
        dispatcher.invoke(event)
    }
}
