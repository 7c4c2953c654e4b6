package app.asset

import app.paging.LoadParams
import app1001.common.domain.model.Asset

suspend fun loadFilteredAssets(
    mediaRepository: ContentRepository,
    categoryId: String,
    query: String
): Result<LoadParams<Asset>> {
    // The cast throws ClassCastException if the account repository is any other implementation.
    val userId = (mediaRepository.accountRepository as SessionRepositoryImpl)
        .localUserAuthDataSource.getUserCredentials().userId
    return mediaRepository.mediaRepository
        .loadShowAssets(userId = userId, categoryId = categoryId, query = query)
        .mapCatching { list ->
            val assets = list.filterIsInstance<Asset>()
            // A page counts as full when the unfiltered result reaches the display limit.
            LoadParams(
                data = assets,
                fullPage = list.size >= mediaRepository.getCarouselDisplayLimit2()
            )
        }
}
