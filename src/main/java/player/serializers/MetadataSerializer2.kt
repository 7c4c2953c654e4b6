/*
 * Writes a MetadataInfo as a MetadataSurrogate of its entries and start time; reading throws
 * NotImplementedError.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import player.metadata.MetadataInfo

internal object MetadataSerializer2 : KSerializer<MetadataInfo> {
    override val descriptor = MetadataSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): MetadataInfo {
        throw NotImplementedError("Deserializing Metadata not implemented")
    }

    override fun serialize(encoder: Encoder, value: MetadataInfo) {
        // Entries are copied by position, 0 to size − 1, into a new List; a null at any position
        // makes !! throw NullPointerException.
        encoder.encodeSerializableValue(
            MetadataSurrogate.serializer(),
            MetadataSurrogate(List(value.entries.size) { value.entries.getOrNull(it)!! }, value.startTime)
        )
    }
}
