package app.jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable recommendations payload, where missing fields decode to an empty result list and
 * status 200.
 */
@Serializable
@SerialName("app1001.common.service.jump.model.JumpRecommendations")
 data class JumpRecommendations(
        val result  : List<Result> = emptyList(),
        val statusCode  : Int = 200
)
