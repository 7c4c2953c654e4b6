/*
 * Turns sign-in effects emitted on a flow into plain callbacks.
 */
package app.flow

import app.login.state.ErrorKind
import app.login.state.OtpSent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a sign-in view model's effects into two callbacks ([kind] 2: the password step): signed
 * in runs [onSuccess]; a reset code sent out runs [onOtherwise]. Other effects are ignored.
 */
class EventCollector(
    private val kind: Int,
    private val onSuccess: () -> Unit,
    private val onOtherwise: () -> Unit,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Matched by equality with the two effect objects; any other value, null included, does
        // nothing.
        when (value) {
            ErrorKind.Success -> onSuccess()
            OtpSent -> onOtherwise()
        }
    }
}
