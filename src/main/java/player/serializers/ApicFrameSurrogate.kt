/*
 * Serializable holder for a picture frame: MIME type, optional description, picture type, raw
 * picture bytes, id and a type tag.
 */
package player.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.bitmovin.player.json.serializers.ApicFrameSurrogate")
internal data class ApicFrameSurrogate(
    val mimeType: String,
    val description: String?,
    val pictureType: Int,
    val pictureData: ByteArray,
    val id: String,
    val type: String,
) {
    /**
     * Takes the fields in a different order and always fills type with "ID3".
     */
    constructor(
        pictureType: Int,
        mimeType: String,
        description: String?,
        id: String,
        pictureData: ByteArray,
    ) : this(mimeType, description, pictureType, pictureData, id, "ID3")
}
