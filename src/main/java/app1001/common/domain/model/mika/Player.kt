package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

/**
 * Player settings.
 * @property accountId Account ID.
 * @property endpointURL Endpoint URL.
 * @property policyKey Policy key.
 */
@Serializable
data class Player(
    val accountId: String = "",
    val endpointURL: String = "",
    val policyKey: String = ""
)
