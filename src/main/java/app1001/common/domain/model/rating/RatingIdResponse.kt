/*
 * Deserializable response wrapping an optional inner object that carries the optional rating id.
 */
package app1001.common.domain.model.rating

import kotlinx.serialization.Serializable

@Serializable
data class RatingIdResponse(
    val ratingId: RatingIdResponseInner?,
)
