package app.cache.flow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

@Suppress("CrashlyticsMissingFile")
object ContentFlows {

    init {
        Aa.i_2.f { }
    }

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
