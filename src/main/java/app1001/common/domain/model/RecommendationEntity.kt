package app1001.common.domain.model

import androidx.room.Entity
import app1001.common.domain.model.subscription.PremiumContentType

/**
 * A data class representing a recommendation entity with various properties.
 *
 * @property id The unique identifier for the recommendation.
 * @property title The title of the recommendation.
 * @property description The description of the recommendation.
 * @property images A list of images associated with the recommendation.
 * @property isFavorite Boolean flag indicating if the recommendation is marked as a favorite.
 * @property cuePoints A list of cue points associated with the recommendation.
 * @property premiumContentType The type of premium content associated with the recommendation.
 * @property externalUrl The external URL associated with the recommendation.
 * @property isExternalSource Boolean flag indicating if the source is external.
 * @property isFamilySafe Boolean flag indicating if the recommendation is family safe.
 * @property requiredConsentCode The consent code required to access the recommendation.
 * @property containerId The ID of the container in which the recommendation is found.
 * @property reverseOrder Boolean flag indicating if the order should be reversed.
 * @property liveStatus The live status of the recommendation.
 * @property assetType The type of asset associated with the recommendation.
 * @property language The language code of the recommendation.
 * @property recommendationId The unique identifier for the recommendation.
 * @property assetId The identifier of the asset the recommendation was created for.
 */
@Entity(tableName = "user_local_recommendations", primaryKeys = ["recommendationId", "assetId", "id", "language"])
data class RecommendationEntity(
    val id: String,
    val title: String,
    val description: String,
    val images: List<Image>,
    val isFavorite: Boolean,
    val cuePoints: List<CuePoint>,
    val premiumContentType: PremiumContentType,
    val externalUrl: String?,
    val isExternalSource: Boolean?,
    val isFamilySafe: Boolean,
    val requiredConsentCode: String?,
    val containerId: String,
    val reverseOrder: Boolean,
    val liveStatus: LiveStatus,
    val assetType: AssetType,
    val language: String,
    val recommendationId: String?,
    val assetId: String?
) {
    /**
     * Each converter fills exactly one of recommendationId and assetId and leaves the other null,
     * so a stored entity shows whether it came from a general recommendation list or from
     * recommendations for one asset.
     */
    companion object {
        /**
         * Converts an [Asset] to a [RecommendationEntity].
         *
         * @param recommendationId The unique identifier for the recommendation. Optional.
         * @param language The language code of the recommendation.
         * @return A [RecommendationEntity] representing the given [Asset].
         */
        fun Asset.toEntity(recommendationId: String?, language: String) = RecommendationEntity(
            id = this.id,
            title = this.title,
            description = this.description,
            images = this.images,
            isFavorite = this.isFavorite,
            cuePoints = this.cuePoints,
            premiumContentType = this.premiumContentType,
            externalUrl = this.externalUrl,
            isExternalSource = this.isExternalSource,
            isFamilySafe = this.isFamilySafe,
            requiredConsentCode = this.requiredConsentCode,
            containerId = this.containerId,
            reverseOrder = this.reverseOrder,
            liveStatus = this.liveStatus,
            assetType = this.assetType,
            language = language,
            recommendationId = recommendationId,
            assetId = null
        )

        /**
         * Converts an [Asset] to a [RecommendationEntity] for asset based recommendations.
         *
         * @param assetId The identifier of the asset the recommendation belongs to. Optional.
         * @param language The language code of the recommendation.
         * @return A [RecommendationEntity] representing the given [Asset].
         */
        fun Asset.toEntityForAsset(assetId: String?, language: String) = RecommendationEntity(
            id = this.id,
            title = this.title,
            description = this.description,
            images = this.images,
            isFavorite = this.isFavorite,
            cuePoints = this.cuePoints,
            premiumContentType = this.premiumContentType,
            externalUrl = this.externalUrl,
            isExternalSource = this.isExternalSource,
            isFamilySafe = this.isFamilySafe,
            requiredConsentCode = this.requiredConsentCode,
            containerId = this.containerId,
            reverseOrder = this.reverseOrder,
            liveStatus = this.liveStatus,
            assetType = this.assetType,
            language = language,
            recommendationId = null,
            assetId = assetId
        )

        /**
         * Converts a [RecommendationEntity] to an [Asset].
         *
         * @return The converted [Asset].
         */
        fun RecommendationEntity.toDomain(): Asset {
            // Language, recommendationId and assetId are not passed to the resulting Asset, so
            // converting an Asset to an entity and back loses them; only the fields listed in each
            // branch survive the round trip.
            return when (this.assetType) {
                // Only AssetType.TvShow takes this branch; every other asset type, including any
                // added later, falls through to the else branch without a compile error.
                AssetType.TvShow -> Show(
                    id = this.id,
                    title = this.title,
                    description = this.description,
                    images = this.images,
                    isFavorite = this.isFavorite,
                    cuePoints = this.cuePoints,
                    premiumContentType = this.premiumContentType,
                    externalUrl = this.externalUrl,
                    isExternalSource = this.isExternalSource,
                    isFamilySafe = this.isFamilySafe,
                    requiredConsentCode = this.requiredConsentCode,
                    reverseOrder = this.reverseOrder,
                    liveStatus = this.liveStatus,
                    assetType = this.assetType,
                    containerId = this.containerId
                )

                else -> Movie(
                    id = this.id,
                    title = this.title,
                    description = this.description,
                    images = this.images,
                    isFavorite = this.isFavorite,
                    cuePoints = this.cuePoints,
                    premiumContentType = this.premiumContentType,
                    externalUrl = this.externalUrl,
                    isExternalSource = this.isExternalSource,
                    isFamilySafe = this.isFamilySafe,
                    requiredConsentCode = this.requiredConsentCode,
                    reverseOrder = this.reverseOrder,
                    liveStatus = this.liveStatus,
                    containerId = this.containerId,
                    assetType = this.assetType
                )
            }
        }
    }
}
