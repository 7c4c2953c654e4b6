/*
 * Wraps the pagination details; a missing pagination field decodes to all-zero defaults.
 */
package app1001.common.domain.model.mika.assets

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val pagination: Pagination = Pagination()
)
