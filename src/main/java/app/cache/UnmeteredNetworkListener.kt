/*
 * Reacts to a network becoming available or lost in one of two modes chosen by sessionReplay. With
 * 0, each change goes to NetworkObserver with the context cast to NetworkObserver. Otherwise the
 * context is treated as a ReplayConfig, and the owning SessionReplay's bandwidthThrottler.a is set
 * to false and flushed on gain, or set to true on loss.
 */
package app.cache

import android.net.ConnectivityManager
import android.net.Network
import com.amplitude.android.sessionreplay.SessionReplay
import network.NetworkObserver
import app.replay.ReplayConfig

public class UnmeteredNetworkListener(
        private val mContext: Any,
        private val sessionReplay: Int
) : ConnectivityManager.NetworkCallback() {
    public override fun onAvailable(network: Network) {
        // Any nonzero value takes the replay path, and a context of the wrong type fails with
        // ClassCastException.
        if (sessionReplay == 0) {
            NetworkObserver.onConnectivityChange(mContext as NetworkObserver, network, true)
        } else {
            (mContext as ReplayConfig).serverUrlProvider?.let {
                (it.owner as SessionReplay).apply {
                    logger?.debug(
                        "UnmeteredNetworkListener, onNetworkAvailable, disabling bandwidth throttler."
                    )
                    bandwidthThrottler.a = false
                    flush()
                }
            }
        }
    }

    public override fun onLost(network: Network) {
        if (sessionReplay == 0) {
            NetworkObserver.onConnectivityChange(mContext as NetworkObserver, network, false)
        } else {
            (mContext as ReplayConfig).serverUrlProvider?.let {
                (it.owner as SessionReplay).apply {
                    logger?.debug(
                        "UnmeteredNetworkListener, onNetworkUnavailable, enabling bandwidth throttler."
                    )
                    bandwidthThrottler.a = true
                }
            }
        }
    }
}
