/*
 * Supplies the locally stored recommendations for one asset and locale as a flow. Each emitted
 * list of recommendation entities is converted to domain assets.
 */
package app.asset

import app1001.common.domain.model.Asset
import app1001.common.domain.model.RecommendationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AssetRecommendationsSupplier(
    private val mediaRepository: ContentRepository,
    private val assetId: String,
    private val locale: String
) : () -> Flow<List<Asset>> {
    /**
     * Each call returns a new flow from the repository's local data source for the asset and
     * locale fixed at construction.
     */
    override operator fun invoke(): Flow<List<Asset>> =
        mediaRepository.localDataSource.getAssetRecommendations(assetId, locale).mapContentData()
}

/** The stored recommendations as domain assets. */
private fun Flow<List<RecommendationEntity>>.mapContentData() =
    map { entities -> entities.map { with(RecommendationEntity) { it.toDomain() } } }
