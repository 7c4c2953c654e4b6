package app.cache.flow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("CrashlyticsMissingFile")
object ContentFlows {

    /**
     * Emits the cached value first, even when it is null. The fetched value follows only if the
     * fetch succeeds, so after a failure the cached emission is the last one.
     */
    @JvmStatic
    fun <T> cachedFlow(
        cache: () -> T?,
        fetch: suspend () -> Result<T>,
        update: suspend (value: T) -> Unit
    ): Flow<T?> {
        // flowOn runs cache, fetch and update on the IO dispatcher, while collectors still receive
        // values in their own context.
        return flow {
            emit(cache())
            fetch().getOrNull()?.let {
                update(it)
                emit(it)
            }
        }.onStart { }.onCompletion { }.flowOn(Dispatchers.IO)
    }

    /**
     * The stored value as [query]'s flow gives it, while one remote [fetch] runs beside it and
     * stores a successful result through [save]; the stored flow then emits the new value.
     */
    @JvmStatic
    fun <T, R> resourceFlow(query: () -> Flow<T>, fetch: suspend () -> Result<R>, save: suspend (R) -> Unit): Flow<T> =
        channelFlow {
            launch { fetch().onSuccess { save(it) } }
            query().collect { send(it) }
        }.flowOn(Dispatchers.IO)

    /** [resourceFlow] over a stored single value; [query] gives that value's flow. */
    @JvmStatic
    fun <T> cachedResource(query: () -> Any, fetch: suspend () -> Result<T>, save: suspend (T) -> Unit): Flow<T?> =
        @Suppress("UNCHECKED_CAST")
        resourceFlow({ query() as Flow<T?> }, fetch, save)

    /** [cachedResource] under the argument names the details sources use. */
    @JvmStatic
    @JvmName("cachedResourceFlow")
    fun <T> cachedFlow(queryBuilder: () -> Any, fetchApi: suspend () -> Result<T>, writeCache: suspend (T) -> Unit): Flow<T?> =
        cachedResource(queryBuilder, fetchApi, writeCache)

    // Refreshes from remote; a failed refresh falls back to the cached value when there is one.
    suspend fun <T> fetchCachedData(
        cache: suspend () -> T?,
        update: suspend (value: T) -> Unit,
        fetch: suspend () -> Result<T>
    ): Result<T> {
        val cachedValue = cache()
        // With nothing cached, the fetch result is returned as it is, so a failure reaches the
        // caller.
        if (cachedValue == null) {
            val fetchValue = fetch()
            fetchValue.getOrNull()?.let {
                Timber.tag("CacheDataUtils")
                Timber.d("Updating cached data - Stage2")
                update(it)
            }
            Timber.tag("CacheDataUtils")
            Timber.d("Fetching data from cache and updating from remote - Stage2 - isSuccess - " + fetchValue.isSuccess)
            return fetchValue
        } else {
            Timber.tag("CacheDataUtils")
            Timber.d("Fetching data from cache and updating from remote")
            fetch().let { result ->
                Timber.tag("CacheDataUtils")
                Timber.d("Fetching data from cache and updating from remote - Stage1 - isSuccess - " + result.isSuccess)
                // A success carrying null also falls through to the cached value.
                result.getOrNull()?.let {
                    Timber.tag("CacheDataUtils")
                    Timber.d("Updating cached data - Stage1")
                    update(it)
                    return result
                }
                Timber.tag("CacheDataUtils")
                Timber.d("Returning Cached Data - Stage1")
                return Result.success(cachedValue)
            }

        }

    }

}
