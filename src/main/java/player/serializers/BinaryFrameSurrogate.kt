/*
 * Serializable holder for a binary frame's bytes, optional id and type name.
 */
package player.serializers

import kotlinx.serialization.Serializable

@Serializable
internal data class BinaryFrameSurrogate(val data: ByteArray, val id: String?, val type: String) {
    /**
     * Omitting type fills in "ID3".
     */
    constructor(data: ByteArray, id: String?) : this(data, id, "ID3")
}
