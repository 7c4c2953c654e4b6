/*
 * Serializable subtitle track record: id, default, isForced and roles are always present; lang,
 * mimeType, url and label may be null.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleTrackSurrogate(
    val lang: String?,
    val mimeType: String?,
    val isForced: Boolean,
    val url: String?,
    val label: String?,
    val id: String,
    val default: Boolean,
    val roles: List<String?>
)
