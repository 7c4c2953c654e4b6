/*
 * Suspending block that collects the holder's load flow into a LoadStateCollector bound to the
 * given owner and source.
 */
package ima.ads

import ads.AdState
import kotlinx.coroutines.CoroutineScope

class AdEventCollector(private val holder: AdSourceFlowHolder, private val owner: AdManager, private val source: AdState) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		holder.loadFlow.collect(LoadStateCollector(owner, source))
	}
}
