/*
 * Inner rating-id holder; the id may be absent even when this object exists.
 */
package app1001.common.domain.model.rating

import kotlinx.serialization.Serializable

@Serializable
data class RatingIdResponseInner(
    val ratingId: String?,
)
