/*
 * Turns the repository's items-and-pagination pair into LoadParams. Page 3 with pageCount 3
 * reports no more pages, and a failed fetch passes through unchanged.
 */
package app.mika.assets

import app.paging.LoadParams

class AssetsPageLoader(private val repository: MikaAssetsRepository, private val categoryId: String, private val page: Int, private val pageSize: Int) {
    suspend operator fun invoke(): Result<LoadParams> = repository.fetchAssetsPage(
        categoryId,
        page,
        pageSize
    ).mapCatching { (items, pagination) ->
        LoadParams(
            currentPage = pagination.page,
            items = items,
            hasMorePage = pagination.page < pagination.pageCount
        )
    }
}
