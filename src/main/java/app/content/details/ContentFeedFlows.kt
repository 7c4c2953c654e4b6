/*
 * Chooses, per container, which combined content flow feeds a carousel. Each branch hands
 * ContentFlows.combine three pieces built on the shared contentRepository, and only the
 * continue-watching branch also wraps the result in a DispatchingFlow bound to this object.
 */
package app.content.details

import app1001.common.domain.model.cms.Container
import app.cache.flow.ContentFlows
import app.asset.CarouselRepository
import app.asset.ContentQueryThunk
import app.asset.FetchContentQuerySuspend
import app.asset.InsertContentQuerySuspend
import app.asset.RecommendationsFlowThunk
import app.asset.FetchRecommendationsSuspend
import app.asset.InsertRecommendationsFlowSuspend
import app.asset.StartupFetchCoroutine
import app.asset.StartupInsertCoroutine
import app.feed.ContentFeedProducer
import app.ui.support.CacheStore
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.Flow

class ContentFeedFlows(
    val contentRepository: CarouselRepository,
    cacheStore: CacheStore,
    val owner: ContentDetailsFlows,
    val resolver: AnalyticsTracker,
) {

    /**
     * Built once at construction, and the cast to ze.U_2 runs here, so a cache flow of another
     * type fails when this object is created.
     */
    val recommendationFetcher = RecommendationFetcher(cacheStore.flow as ze.U_2, 0)

    suspend fun buildItems(container: Container, page: Int): Flow<Any?> {
        // Checked first, so a continue-watching container takes this path even when it also
        // carries a recommendation id; page is used only by the query branch.
        if (container.template.itemType is Container.ItemType.ContinueWatching) {
            val combined = ContentFlows.combine(
                ContentFeedProducer(contentRepository, 3),
                StartupFetchCoroutine(contentRepository, null),
                StartupInsertCoroutine(contentRepository, null),
            )
            // Opcode 0 routes collection through a StateCollector that holds this object.
            return DispatchingFlow(combined, this, 0)
        }

        if (container.recommendationId.isNotEmpty()) {
            // A null result is replaced, so the recommendation pieces always receive a non-null
            // String as their session id.
            val sessionId = ze.e0_2.p(recommendationFetcher) as String? ?: ""
            val recId = container.recommendationId
            return ContentFlows.combine(
                RecommendationsFlowThunk(contentRepository, recId, sessionId),
                FetchRecommendationsSuspend(contentRepository, recId, sessionId, null),
                InsertRecommendationsFlowSuspend(contentRepository, recId, sessionId, null),
            )
        }

        val query = container.query
        val carouselMax = contentRepository.carouselSize
        return ContentFlows.combine(
            ContentQueryThunk(contentRepository, query, page, carouselMax),
            FetchContentQuerySuspend(page, carouselMax, contentRepository, null, query),
            InsertContentQuerySuspend(page, carouselMax, contentRepository, null, query),
        )
    }
}
