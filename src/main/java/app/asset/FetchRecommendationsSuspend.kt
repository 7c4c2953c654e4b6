/*
 * Fetches recommendations for the stored user's id from the media repository and packs them as one
 * load result.
 */
package app.asset

import app.paging.LoadParams
import app1001.common.domain.model.Asset

class FetchRecommendationsSuspend(
    private val repository: ContentRepository,
    private val recommendationType: String,
    private val recommendationSource: String,
) {
    suspend operator fun invoke(): Result<LoadParams> {
        val id = repository.accountRepository.localUserAuthDataSource.userCredentials.userId
        // Only Asset items are kept from the fetched list
        return repository.mediaRepository
            .fetchAssetUrls(id, recommendationType, recommendationSource)
            .mapCatching { result ->
                val assets = result.filterIsInstance<Asset>()
                // Always reported as page 1 with no further pages, so a pager stops after this
                // load; an exception while mapping becomes a failed Result.
                LoadParams(currentPage = 1, items = assets, hasMorePage = false)
            }
    }
}
