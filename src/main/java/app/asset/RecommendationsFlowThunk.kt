/*
 * Invokes to a flow that emits true whenever the stored recommendations for sourceType and
 * sourceId are non-empty.
 */
package app.asset

import kotlinx.coroutines.flow.map

class RecommendationsFlowThunk(
    private val repository: ContentRepository,
    private val sourceType: String,
    private val sourceId: String,
) : () -> Any {
    override fun invoke(): Any = repository.localDataSource
        .getRecommendations(sourceType, sourceId)
        .map { it.isNotEmpty() }
}
