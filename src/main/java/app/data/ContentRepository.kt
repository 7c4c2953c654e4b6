/*
 * Wraps calls to the assets service in cold flows. Each collection makes one request, maps the raw
 * items through assetMapper.filterAssets and emits a single page or asset. getCategoryAssets lets
 * errors reach the collector, observeContent turns them into an empty last page, and fetch fails
 * when no media asset comes back.
 */
package app.data

import app.mika.mapper.AssetMapper
import app.paging.LoadParams
import app.rating.ApiClient
import app1001.common.domain.model.MediaAsset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Category pages and single assets from the assets service (mika/api/assets), mapped to domain
 * assets by [assetMapper].
 */
class ContentRepository(
    private val apiClient: ApiClient,
    private val assetMapper: AssetMapper,
) {
    /**
     * One page (1-based) of the playlist [playlistId]; more pages follow while the response's
     * pagination has pages after [page] and the page was not empty.
     */
    fun getCategoryAssets(playlistId: String, page: Int, pageSize: Int): Flow<LoadParams> = flow {
        // A zero or negative page size falls back to DEFAULT_PAGE_SIZE.
        val size = if (pageSize > 0) pageSize else DEFAULT_PAGE_SIZE
        val response = apiClient.getMikaAssetsPaged(playlistId, page, size)
        val pagination = response.meta.pagination
        val items = assetMapper.filterAssets(response.mikaAssetsItem)
        // Whether more pages follow is judged from the raw response, not the filtered items. Page
        // 2 of a pageCount of 3 with any items gives true, and page 3 gives false, so a page whose
        // items are all filtered out can still report more.
        emit(LoadParams(page, items, response.mikaAssetsItem.isNotEmpty() && page < pagination.pageCount))
    }

    /** The first page of the playlist at [urlPath], narrowed to the titles containing [searchQuery];
     * a failed request gives an empty last page. */
    fun observeContent(urlPath: String, searchQuery: String): Flow<LoadParams> = flow {
        val response = apiClient.getMikaAssetsPaged(urlPath, 1, DEFAULT_PAGE_SIZE)
        val items = assetMapper.filterAssets(response.mikaAssetsItem)
            .filter { searchQuery.isEmpty() || it.title.contains(searchQuery, ignoreCase = true) }
        // Always emits page 1 marked false, so this flow only ever yields the first page, and only
        // up to DEFAULT_PAGE_SIZE raw items.
        emit(LoadParams(1, items, false))
    }.catch { emit(LoadParams(1, emptyList(), false)) }

    /** The asset [id] (a movie, an episode...) with its full details. */
    fun fetch(id: String): Flow<MediaAsset> = flow {
        val response = apiClient.getMikaAssets(id)
        // first throws NoSuchElementException when the response holds no MediaAsset, and that
        // exception fails the flow.
        emit(assetMapper.filterAssets(response.mikaAssetsItem).filterIsInstance<MediaAsset>().first())
    }

    private companion object {
        /**
         * Also the page size that observeContent always asks for.
         */
        const val DEFAULT_PAGE_SIZE = 20
    }
}
