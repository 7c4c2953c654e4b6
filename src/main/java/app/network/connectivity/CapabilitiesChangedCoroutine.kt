/*
 * Waits 150 ms after a capability change, then reads the manager's current state and sends it to
 * the producer's collector.
 */
package app.network.connectivity

import app.cache.flow.ResultState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

suspend fun capabilitiesChangedCoroutine(target: ProducerScope<ResultState>, manager: ConnectivityManagerRef) {
    delay(150)
    val newState = manager.currentState(manager.connectivityManager)
    target.send(newState)
}
