/*
 * Serializable track record: id, default and roles are always present, while url, label and lang
 * may be null.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
data class AudioTrackSurrogate(
    val url: String?,
    val label: String?,
    val id: String,
    val default: Boolean,
    val lang: String?,
    val roles: List<String?>
)
