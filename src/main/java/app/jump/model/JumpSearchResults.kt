package app.jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable search payload, where missing fields decode to an empty result list and status 200.
 */
@Serializable
@SerialName("app1001.common.service.jump.model.JumpSearchResults")
data class JumpSearchResults(
        val result  : List<Result> = emptyList(),
        val statusCode  : Int = 200
)
