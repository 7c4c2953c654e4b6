package app.content.details

import app.asset.AssetRecommendationsSupplier
import app.asset.CarouselRepository
import app.asset.InsertRecommendationsSuspend
import app.asset.loadFilteredAssets
import app.cache.flow.ContentFlows

/**
 * Provides a flow of content data for an asset from the content repository.
 *
 * @param contentRepository The content repository for fetching content data
 */
class ContentAssetObserver(
    private val contentRepository: CarouselRepository,
    // Every variant behaves the same
    variant: Int
) {
    /**
     * Provides a flow of content data for the given asset.
     *
     * @param assetId The asset ID to observe
     * @param language The language of the localized content
     * @return A flow of content data
     */
    fun observeContent(assetId: String, language: String) =
        ContentFlows.resourceFlow(
            AssetRecommendationsSupplier(contentRepository, assetId, language),
            { loadFilteredAssets(contentRepository, assetId, language) },
            InsertRecommendationsSuspend(contentRepository, assetId, language)
        )
}
