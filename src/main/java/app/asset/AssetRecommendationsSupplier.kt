package app.asset

class AssetRecommendationsSupplier(
    private val mediaRepository: ContentRepository,
    private val assetId: String,
    private val locale: String
)  {
    /**
     * Reads recommendations from the local data source only, with no network fallback.
     */
    operator fun invoke() =
        mediaRepository.localDataSource.getAssetRecommendations(assetId, locale).mapContentData()
}
