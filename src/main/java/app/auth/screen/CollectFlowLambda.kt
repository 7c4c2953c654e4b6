package app.auth.screen

import app.login.state.PasswordViewModel
import app.flow.EventCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's event flow, forwarding results to [onSuccess] and [onFailure].
 */
class CollectFlowLambda(
    private val state: PasswordViewModel,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collection runs until the launching effect is cancelled. The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The collector receives both result callbacks; which one runs depends on the events the
        // view model emits.
        state.events.collect(EventCollector(2, onSuccess, onFailure))
    }
}
