/*
 * Watches for VPN networks: the constructor builds a VPN-only network request and passes itself to
 * vpnActiveFlow for getVpnActive, while isVpnActive checks the active network once.
 */
package app.network.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import kotlinx.coroutines.flow.Flow;

public final class VpnNetworkMonitor {
    public final Flow<Boolean> vpnFlow;
    public final ConnectivityManager connectivityManager;
    public final NetworkRequest vpnRequest;

    public VpnNetworkMonitor(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;

        // Builder requests include NET_CAPABILITY_NOT_VPN by default, so it is removed or no VPN
        // network could match.
        this.vpnRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build();

        // Kept last so both other fields are set before this is passed out.
        this.vpnFlow = VpnStateCoroutineKt.vpnActiveFlow(this);
    }

    public final Flow<Boolean> getVpnActive() {
        return vpnFlow;
    }

    public static boolean isVpnActive(ConnectivityManager connectivityManager) {
        // Checks only the active network: a missing network or missing capabilities gives false.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (capabilities == null) {
            return false;
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
