/*
 * Converts each loaded item with toEntityForAsset, linking it to parentId and parentType, and
 * inserts all entities in one call to the local data source.
 */
package app.asset

import app.paging.LoadParams
import app1001.common.domain.model.RecommendationEntity

class InsertRecommendationsSuspend(
    private val repository: ContentRepository,
    private val parentId: String,
    private val parentType: String,
) : suspend (LoadParams) -> Unit {
    override suspend operator fun invoke(params: LoadParams) {
        val entities =
            params.items.map { with(RecommendationEntity) { it.toEntityForAsset(parentId, parentType) } }
        repository.localDataSource.insertRecommendations(entities)
    }
}
