/*
 * Serializable holder for a GEOB frame's MIME type, filename, description, raw bytes, optional id
 * and a type label.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class GeobFrameSurrogate(
    val mimeType: String,
    val filename: String,
    val description: String,
    val data: ByteArray,
    val id: String?,
    val type: String,
) {
    /**
     * Omitting the type sets it to "ID3".
     */
    constructor(
        mimeType: String,
        filename: String,
        description: String,
        data: ByteArray,
        id: String?,
    ) : this(mimeType, filename, description, data, id, "ID3")
}
