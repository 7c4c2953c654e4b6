package app.asset

class InsertContentQuerySuspend(
    private val page: Int,
    private val pageSize: Int,
    private val repository: ContentRepository,
    private val query: String,
) {
    /**
     * Stores the page with its query, page, size and has-more flag, so cached lookups can find it
     * by query.
     */
    suspend operator fun invoke(params: LoadParams) {
        val cache =
            PagedResponseAssetCache(
                query = query,
                assets = params.items,
                page = page,
                pageSize = pageSize,
                hasMorePage = params.hasMorePage
            )
        repository.localDataSource.insertOrUpdateContentFromQuery(cache)
    }
}
