package app.asset

import app1001.common.domain.model.RecommendationEntity

class InsertRecommendationsSuspend(
    private val repository: ContentRepository,
    private val parentId: String,
    private val parentType: String,
) {
    /**
     * Tags every item with this parent's id and type before one batch insert.
     */
    suspend operator fun invoke(params: LoadParams) {
        val entities =
            params.items.map { RecommendationEntity.toEntity(it, parentId, parentType) }
        repository.localDataSource.insertRecommendations(entities)
    }
}
