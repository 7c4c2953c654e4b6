/*
 * Response flag telling whether rating content should be shown.
 */
package app1001.common.domain.model.rating

import kotlinx.serialization.Serializable

@Serializable
data class RatingVisibilityResponse(
    val showContent: Boolean,
)
