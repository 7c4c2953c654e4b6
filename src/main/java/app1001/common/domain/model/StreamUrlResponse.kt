/*
 * Serializable reply with one stream address, empty when the field is absent.
 */
package app1001.common.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamUrlResponse(
    val streamUrl: String = ""
)
