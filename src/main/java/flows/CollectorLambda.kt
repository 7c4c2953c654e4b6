/*
 * Clears the keyword view state, then passes each emitted effect to the callback.
 */
package flows

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a screen's effects flow. [kind] 18 is the search screen's: each picked result
 * clears [state] (the keyword view) and is handed to [callback].
 */
class CollectorLambda(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
    private val state: MutableState<Boolean>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Cleared before the callback runs, so the callback already sees the view closed.
        state.value = false
        callback(value)
    }
}
