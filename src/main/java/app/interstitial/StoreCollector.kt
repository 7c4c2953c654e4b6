/*
 * Pending interstitials are cleared on every value, and only a value equal to this service's
 * source id starts collecting that source's interstitials.
 */
package app.interstitial

import app.util.CollectorAdapter
import app.util.FlowSink

internal suspend fun InterstitialService.StoreCollector(value: String) {
    pendingInterstitials.clear()
    if (sourceId != value) return
    store.getSourceState().interstitials.stateFlow.collect(FlowSink(CollectorAdapter(this, 16), 25))
}
