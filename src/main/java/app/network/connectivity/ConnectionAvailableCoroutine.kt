package app.network.connectivity

import app.cache.flow.ResultState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

/**
 * Emits a fresh state after a network becomes available, rather than trusting the callback
 * arguments.
 */
suspend fun connectionAvailableCoroutine(target: ProducerScope<ResultState>, manager: ConnectivityManagerRef) {
    // Short pause so the system reports the settled network state
    delay(150)
    val newState = manager.currentState(manager.connectivityManager)
    target.send(newState)
}
