/*
 * Suspending block that collects the holder's error flow into an AdErrorCollector bound to the
 * given owner and source.
 */
package ima.ads

import ads.AdState
import kotlinx.coroutines.CoroutineScope

class AdSourceCollector(private val holder: AdSourceFlowHolder, private val owner: AdManager, private val source: AdState) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		holder.errorFlow.collect(AdErrorCollector(owner, source))
	}
}
