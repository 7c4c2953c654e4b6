/*
 * Waits 150 ms after a network is lost, then sends the freshly read state; if the scope is
 * cancelled during the wait, nothing is sent.
 */
package app.network.connectivity

import app.cache.flow.ResultState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

suspend fun connectionLostCoroutine(target: ProducerScope<ResultState>, manager: ConnectivityManagerRef) {
    delay(150)
    val newState = manager.currentState(manager.connectivityManager)
    target.send(newState)
}
