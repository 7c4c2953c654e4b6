/*
 * Refreshes a cached entry: it snapshots state, resets the store, refetches by key, then publishes
 * Refreshed or flags an error in state.
 */
package app.state2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CacheRefreshAction(
    private val store: ApiSerializer,
    private val cacheKey: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // State is read before reset, so the fetch uses the pre-reset content key.
        val current = store.stateFlow.value
        store.reset()
        val content = current.key
        store.repository.fetch(cacheKey, content, true)
            .onSuccess {
                store.publish(CacheRefreshState.Refreshed)
            }
            .onFailure { exception ->
                Timber.d(exception)
                store.stateFlow.update { it.copy(isError = true) }
            }
    }
}
