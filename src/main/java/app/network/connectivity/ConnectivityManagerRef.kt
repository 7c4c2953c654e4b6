/*
 * Reports the device's network state, either as a single value or as a flow. Both paths go through
 * currentState, which reads the active network's capabilities. It reduces them to an
 * AvailableState with a transport type or to UnknownState. The flow starts with that value and
 * hands its producer scope to networkMonitorCoroutine for later updates.
 */
package app.network.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.cache.flow.AvailableState
import app.cache.flow.NetworkType
import app.cache.flow.ResultState
import app.cache.flow.UnknownState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's connectivity: the state of the default network now ([currentState]) and as it
 * changes ([networkState], fed by a default-network callback).
 */
class ConnectivityManagerRef(val connectivityManager: ConnectivityManager) {

    val networkState: Flow<ResultState> = callbackFlow<ResultState> {
        // Sending the current state first gives each collector a value at once instead of waiting
        // for a callback.
        send(currentState(connectivityManager))
        networkMonitorCoroutine(this, this@ConnectivityManagerRef)
    }.distinctUntilChanged(StateItemComparator)

    val current: ConnectivityManager
        get() = connectivityManager

    /** The default network's transport, or [UnknownState] when there is no usable network. */
    fun currentState(connectivityManager: ConnectivityManager): ResultState {
        val network = connectivityManager.activeNetwork ?: return UnknownState.INSTANCE
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return UnknownState.INSTANCE
        // A network without the internet capability counts as no network.
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return UnknownState.INSTANCE
        // Transports are checked in order, so a network that reports both Wi-Fi and VPN counts as
        // WIFI.
        val type = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
            else -> NetworkType.OTHER
        }
        return AvailableState(type)
    }

    /**
     * Returns the same result as currentState; so do the next two functions.
     */
    fun networkState(connectivityManager: ConnectivityManager): ResultState = currentState(connectivityManager)

    fun currentNetworkState(connectivityManager: ConnectivityManager): ResultState = currentState(connectivityManager)

    fun getState(connectivityManager: ConnectivityManager): ResultState = currentState(connectivityManager)
}

/** The main graph's name for the connectivity monitor. */
typealias NetworkMonitor = ConnectivityManagerRef
