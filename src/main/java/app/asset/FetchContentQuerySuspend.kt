/*
 * Fetches one page of assets matching query from the media repository as a Result.
 */
package app.asset

import app.paging.LoadParams

class FetchContentQuerySuspend(
    private val page: Int,
    private val pageSize: Int,
    private val repository: ContentRepository,
    private val query: String,
) {
    suspend operator fun invoke(): Result<LoadParams> =
        repository.mediaRepository.queryAssets(query, page, pageSize)
}
