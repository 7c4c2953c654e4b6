/*
 * Turns platform network callbacks into coroutines that push a fresh ResultState into the producer
 * scope. When kind is 0, target is treated as a ConnectivityManagerRef, and each event runs its
 * own available, capabilities-changed or lost coroutine. Any other kind treats target as a
 * VpnNetworkMonitor and runs vpnStateCoroutine for all three events. Each callback launches its
 * coroutine and returns at once, so events that arrive close together lead to coroutines running
 * at the same time.
 */
package app.network.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.cache.flow.ResultState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class NetworkCallbackImpl(
    private val scope: ProducerScope<ResultState>,
    private val target: Any,
    private val kind: Int,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                // Launching in the producer scope ties the coroutine's lifetime to the flow, so
                // closing the scope cancels any pending sends.
                scope.launch {
                    connectionAvailableCoroutine(scope, target as ConnectivityManagerRef)
                }
            }

            else -> {
                super.onAvailable(network)
                scope.launch {
                    // target is cast only inside the coroutine, so a wrong type throws there
                    // rather than in the callback.
                    vpnStateCoroutine(scope, target as VpnNetworkMonitor)
                }
            }
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        when (kind) {
            0 -> {
                super.onCapabilitiesChanged(network, capabilities)
                scope.launch {
                    capabilitiesChangedCoroutine(scope, target as ConnectivityManagerRef)
                }
            }

            else -> {
                super.onCapabilitiesChanged(network, capabilities)
                scope.launch {
                    vpnStateCoroutine(scope, target as VpnNetworkMonitor)
                }
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> {
                super.onLost(network)
                scope.launch {
                    connectionLostCoroutine(scope, target as ConnectivityManagerRef)
                }
            }

            else -> {
                super.onLost(network)
                scope.launch {
                    vpnStateCoroutine(scope, target as VpnNetworkMonitor)
                }
            }
        }
    }
}
