/*
 * Turns an AdItem into one of two surrogate shapes, chosen by how many sources it has, and hands
 * that surrogate to the encoder. Decoding is rejected with an error.
 */
package player.serializers

import com.bitmovin.player.api.advertising.AdItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdItemSerializer : KSerializer<AdItem> {

    // Only serialization is supported.
    override val descriptor: SerialDescriptor =
        SingleSourceAdItemSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): AdItem {
        throw NotImplementedError("Deserialization of AdItem not implemented")
    }

    override fun serialize(encoder: Encoder, value: AdItem) {
        val sources = value.sources
        // Exactly one source gives the flat shape with that source's tag. Every other count,
        // including zero, gives the list shape, so an item with no sources encodes as an empty tag
        // list.
        when (sources.size) {
            1 -> {
                val surrogate = SingleSourceAdItemSurrogate(value.id, sources[0].tag)
                encoder.encodeSerializableValue(SingleSourceAdItemSurrogate.serializer(), surrogate)
            }

            else -> {
                val surrogate = MultiSourceAdItemSurrogate(value.id, sources.map { AdSourceSurrogate(it.tag) })
                encoder.encodeSerializableValue(MultiSourceAdItemSurrogate.serializer(), surrogate)
            }
        }
    }
}
