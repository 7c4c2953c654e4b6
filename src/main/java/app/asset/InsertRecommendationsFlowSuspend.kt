/*
 * Converts each loaded item with toEntity into a recommendation tied to parentId and parentType,
 * then inserts the whole list in one call.
 */
package app.asset

import app.paging.LoadParams
import app1001.common.domain.model.RecommendationEntity

class InsertRecommendationsFlowSuspend(
    private val repository: ContentRepository,
    private val parentId: String,
    private val parentType: String,
) {
    suspend operator fun invoke(params: LoadParams) {
        repository.localDataSource.insertRecommendations(
            params.items.map { with(RecommendationEntity) { it.toEntity(parentId, parentType) } }
        )
    }
}
