/*
 * Stores a fetched page of query results in the local cache, keyed by query and page.
 */
package app.asset

import app.paging.LoadParams
import cacheModel.PagedResponseAssetCache

class InsertContentQuerySuspend(
    private val page: Int,
    private val pageSize: Int,
    private val repository: ContentRepository,
    private val query: String,
) {
    suspend operator fun invoke(params: LoadParams) {
        // The page number is stored as the offset, the value ContentQueryThunk passes as offset
        // when reading this cache back.
        val cache =
            PagedResponseAssetCache(
                mQuery = query,
                items = params.items,
                mOffset = page,
                pageSize = pageSize,
                hasMorePage = params.hasMorePage
            )
        repository.localDataSource.insertOrUpdateContentFromQuery(cache)
    }
}
