/*
 * Tracks whether a VPN is the default network. It offers this as a Boolean flow and as a one-off
 * delayed re-read sent into a producer scope.
 */
package app.network.connectivity

import app.cache.flow.AvailableState
import app.cache.flow.NetworkType
import app.cache.flow.ResultState
import app.cache.flow.UnknownState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * After the same 150 ms settle delay as the default-network callbacks, re-reads whether the
 * default network is a VPN.
 */
suspend fun vpnStateCoroutine(target: ProducerScope<ResultState>, monitor: VpnNetworkMonitor) {
    delay(150)
    target.send(vpnState(monitor))
}

/**
 * Collapses the VPN check into the shared state type: AvailableState(VPN) when a VPN is active,
 * UnknownState otherwise.
 */
private fun vpnState(monitor: VpnNetworkMonitor): ResultState =
    if (VpnNetworkMonitor.isVpnActive(monitor.connectivityManager)) AvailableState(NetworkType.VPN) else UnknownState.INSTANCE

/** Whether a VPN carries the default network, now and on every VPN network change. */
fun vpnActiveFlow(monitor: VpnNetworkMonitor): Flow<Boolean> = callbackFlow<ResultState> {
    // The current state is sent first. After mapping to Boolean, distinctUntilChanged drops
    // repeated answers from later callbacks.
    send(vpnState(monitor))
    val callback = NetworkCallbackImpl(this, monitor, 1)
    // The callback stays registered until the collector stops, at which point awaitClose
    // unregisters it.
    monitor.connectivityManager.registerNetworkCallback(monitor.vpnRequest, callback)
    awaitClose { monitor.connectivityManager.unregisterNetworkCallback(callback) }
}.map { it is AvailableState }.distinctUntilChanged()
