/*
 * Serializable comment frame holder; @Required forces "type" to be present in input despite its
 * "ID3" default.
 */
package player.serializers

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal data class CommentFrameSurrogate(
    val language: String,
    val description: String,
    val text: String,
    val id: String?,
    @Required val type: String = "ID3",
)
