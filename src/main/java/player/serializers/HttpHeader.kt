/*
 * Serializable HTTP header name and value, either of which may be null.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class HttpHeader(
    val name: String?,
    val value: String?,
)
