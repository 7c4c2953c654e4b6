/*
 * Loads one page of a CMS container's items and emits it once on a cold flow. buildItems picks the
 * source from four things: whether the container has a query, whether a repository was given, the
 * offset and the container's kind. Only containers with a query are paged through the assets API
 * and mapped by the asset mapper.
 */
package app.mika.assets

import app.account.ContinueWatchingSuspend
import app.account.runCatchingWithLog
import app.asset.ContentRepository
import app.asset.FetchRecommendationsSuspend
import app.container.ui.AdSourceLoadJob
import app.mika.mapper.AssetMapper
import app.rating.ApiClient
import app1001.common.domain.model.cms.Container
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The items of a CMS container from the assets service: one page of the container's playlist
 * ([Container.query], `mika/api/assets` filtered by playlist) mapped to domain assets, or, for a
 * container without a playlist, the items its layout carries. [offset] counts the items already
 * shown, so the next page is asked for. Each page is emitted as a [Result]. With [repository], a
 * recommendation container gets its lane from the recommendation service and a continue-watching
 * container the signed-in user's playheads (each one page).
 */
class PlaylistAssetsSource(
    private val apiClient: ApiClient,
    private val assetMapper: AssetMapper,
    private val pageSize: Int = 20,
    private val repository: ContentRepository? = null,
) : AdSourceLoadJob {

    override suspend fun buildItems(container: Container, offset: Int): Flow<Any?> = flow {
        // Recommendations and continue watching are asked for only at offset 0. A later page of
        // such a container falls through to its layout items, like any container without a query.
        if (container.query.isEmpty() && repository != null && offset == 0 && container.recommendationId.isNotEmpty()) {
            emit(FetchRecommendationsSuspend(repository, container.recommendationId, apiClient.getLocale()).invoke().map { it.items })
        } else if (container.query.isEmpty() && repository != null && offset == 0 && container.template.itemType is Container.ItemType.ContinueWatching) {
            emit(ContinueWatchingSuspend(repository.middlewareDataSource).load())
        } else if (container.query.isEmpty()) {
            emit(container.items)
        } else {
            // Offsets map to one-based pages by integer division. With pageSize 20, offset 0 gives
            // page 1, offset 40 gives page 3 and offset 25 gives page 2.
            val page = offset / pageSize + 1
            emit(
                runCatchingWithLog {
                    val response = apiClient.getMikaAssetsPaged(container.query, page, pageSize)
                    assetMapper.filterAssets(response.mikaAssetsItem)
                }
            )
        }
    }
}
