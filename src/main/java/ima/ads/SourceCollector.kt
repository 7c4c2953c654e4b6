/*
 * Collects the current player's state flow, passing each state to the owner's sourceChange.
 */
package ima.ads

import kotlinx.coroutines.CoroutineScope

class SourceCollector(private val owner: AdManager) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		owner.run {
			playerStore.current().stateHolder.stateFlow.collect(::sourceChange)
		}
	}
}
