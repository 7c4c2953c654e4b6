/*
 * Serializable pair of a base URL and integer progress, defaulting to empty and zero.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class ContinueWatching(
    val baseUrl: String = "",
    val progressPercentage: Int = 0,
)
