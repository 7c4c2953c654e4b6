/*
 * Rating call response whose status text must be present, or decoding fails.
 */
package app1001.common.domain.model.rating

import kotlinx.serialization.Serializable

@Serializable
data class RatingResponse(
    val status: String,
)
