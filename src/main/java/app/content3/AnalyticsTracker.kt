/*
 * Wraps a CarouselRepository to fetch single items by id or by key and to build a cached content
 * Flow. observeContent picks the episode pipeline when variant is 4 and the trailer pipeline
 * otherwise. Each pipeline passes a lookup, a network fetch and a cache write to
 * ContentFlows.cachedFlow.
 */
package app.content3

import app.asset.CarouselRepository
import app.asset.ContentLookupThunk
import app.asset.FetchEpisodeSuspend
import app.asset.FetchTrailerSuspend
import app.asset.InsertEpisodeSuspend
import app.asset.InsertTrailerSuspend
import kotlinx.coroutines.flow.Flow
import app.cache.flow.ContentFlows

class AnalyticsTracker(
    val contentRepository: CarouselRepository,
    private val variant: Int,
) {
    suspend fun hasFailed(): Boolean {
        // The result is always a success, so this reports false.
        val result: Result<Boolean> = Result.success(true)
        return result.isFailure
    }

    suspend fun loadTrailer(contentId: String): Result<Any?> {
        // Returns the repository's Result as is, so any failure reaches the caller inside it.
        return contentRepository.fetchById(contentId)
    }

    suspend fun loadEpisode(episodeKey: String): Result<Any?> {
        return contentRepository.fetchByKey(episodeKey)
    }

    fun observeContent(contentId: String): Flow<*> {
        // Any variant other than 4, including unexpected values, falls through to the trailer
        // pipeline.
        return if (variant == 4) {
            ContentFlows.cachedFlow(
                queryBuilder = ContentLookupThunk(contentRepository, contentId, 0),
                fetchApi = FetchEpisodeSuspend(contentRepository, contentId),
                writeCache = InsertEpisodeSuspend(contentRepository),
            )
        } else {
            ContentFlows.cachedFlow(
                queryBuilder = ContentLookupThunk(contentRepository, contentId, 2),
                fetchApi = FetchTrailerSuspend(contentRepository, contentId),
                writeCache = InsertTrailerSuspend(contentRepository),
            )
        }
    }
}
