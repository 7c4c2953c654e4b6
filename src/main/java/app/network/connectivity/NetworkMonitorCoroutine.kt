/*
 * Registers a kind-0 callback for the default network and suspends until the producer closes, then
 * unregisters that same callback instance.
 */
package app.network.connectivity

import app.cache.flow.ResultState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun networkMonitorCoroutine(scope: ProducerScope<ResultState>, manager: ConnectivityManagerRef) {
    val networkCallback = NetworkCallbackImpl(scope, manager, 0)
    manager.connectivityManager.registerDefaultNetworkCallback(networkCallback)
    scope.awaitClose { manager.connectivityManager.unregisterNetworkCallback(networkCallback) }
}
