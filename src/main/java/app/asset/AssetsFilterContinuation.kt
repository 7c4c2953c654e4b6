/*
 * Loads the first page of show assets for a category and query as the locally stored user, keeping
 * only Asset items.
 */
package app.asset

import app.paging.LoadParams
import app1001.common.domain.model.Asset

suspend fun loadFilteredAssets(
    mediaRepository: ContentRepository,
    categoryId: String,
    query: String
): Result<LoadParams> {
    val userId = mediaRepository.accountRepository
        .localUserAuthDataSource.userCredentials.userId
    // mapCatching keeps a failed load as a failure. It also turns any exception raised while
    // building LoadParams, such as from the display-limit lookup, into a failure.
    return mediaRepository.mediaRepository
        .loadShowAssets(userId = userId, categoryId = categoryId, query = query)
        .mapCatching { list ->
            val assets = list.filterIsInstance<Asset>()
            // A page counts as full when the unfiltered result reaches the display limit.
            LoadParams(
                currentPage = 1,
                items = assets,
                hasMorePage = list.size >= mediaRepository.getCarouselDisplayLimit2()
            )
        }
}
