/*
 * Three flow collectors each react to one upstream value by updating MainViewModel state or
 * starting work, then emit Unit downstream so the chain continues. The activation collector starts
 * its background work as coroutines in viewModelScope, so its downstream emit does not wait for
 * that work to finish. The pair collector waits one second before it updates state. The offer
 * collector recomputes a single UI flag.
 */
package app.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.ZoneId

private class ActivationFlowCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: MainViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.viewModelScope.launch {
            viewModel.prefetchConfiguration()
        }

        // Safe mode is set to the opposite of its current activation flag
        viewModel.updateSafeModeActivation(
            enabled = !viewModel.safeModeActivationState.value.activateSafeMode
        )

        // This call is made directly rather than launched, so it runs in this collector's
        // coroutine before the downstream emit.
        viewModel.callRouter.fetchAccountInfo()

        viewModel.viewModelScope.launch {
            viewModel.subscriptionUpdateCoroutine()
        }

        // The timestamp is taken before the coroutine is launched
        val lastTimeFetched = LocalDateTime.now(ZoneId.systemDefault())
        viewModel.viewModelScope.launch {
            viewModel.gracePeriodCoroutine(
                lastTimeFetchedRegisterDurationDays = lastTimeFetched
            )
        }

        downstream.emit(Unit)
    }
}

private class PairStateCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: MainViewModel
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        delay(1000L)
        // For example, ("", "x") gives hasValue false and stores ("", ""), while ("a", "b") is
        // stored unchanged with hasValue true.
        val hasValue = value.first.length > 0
        viewModel.pairState.update {
            // An empty first element resets the pair to empty strings
            it.copy(hasValue, value.takeIf { hasValue } ?: Pair("", ""))
        }
        downstream.emit(Unit)
    }
}

private class LaligaOfferCollector(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: MainViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val laligaOffer = viewModel.uiState.value.accountInfo.subscription.laligaOffer
        viewModel._uiState.update {
            // The offer shows only when the subscription includes it and the incoming value is
            // false.
            it.copy(showLaligaOffer = !value && laligaOffer)
        }
        downstream.emit(Unit)
    }
}
