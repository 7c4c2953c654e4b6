/*
 * Converts a SourceAdded event to and from a structure of two required elements, the source and
 * its integer index. Both directions build the same Source serializer, a contextual lookup with a
 * polymorphic fallback, so the module registration that governs encoding also governs decoding.
 * Decoding tracks which keys were seen in a two-bit mask. It rejects the input before construction
 * if either key is missing.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import player.event.SourceAdded
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import com.bitmovin.player.api.source.Source

internal object SourceAddedSerializer : KSerializer<SourceAdded> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.SourceAdded",
        null,
        2
    ).apply {
        addElement("source", false)
        addElement("index", false)
    }

    override fun deserialize(decoder: Decoder): SourceAdded {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var mask = 0
        var source: Source? = null
        // index starts at 0 only as a placeholder; bit 2 of the mask tells a real 0 apart from an
        // absent key.
        var index = 0

        while (true) {
            // Named elementIndex to keep it apart from the decoded index field.
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    compositeDecoder.endStructure(descriptor)
                    // 3 means both bits 1 and 2 are set; input carrying only source gives mask 1,
                    // so throwMissingFieldException reports index as missing.
                    if ((3 and mask) != 3) {
                        throwMissingFieldException(mask, 3, descriptor)
                    }
                    return SourceAdded(source!!, index)
                }

                0 -> {
                    // Uses the contextual Source serializer if one is registered, and
                    // otherwise falls back to polymorphic resolution.
                    source = compositeDecoder.decodeSerializableElement<Source>(
                        descriptor,
                        0,
                        ContextualSerializer(Source::class, PolymorphicSerializer(Source::class), emptyArray()),
                        source
                    )
                    mask = mask or 1
                }

                1 -> {
                    index = compositeDecoder.decodeIntElement(descriptor, 1)
                    mask = mask or 2
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: SourceAdded) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(
                Source::class,
                PolymorphicSerializer(Source::class),
                emptyArray()
            ),
            value.source
        )
        // Both elements are always written, with index as a plain Int, which meets the decoder's
        // requirement that neither key be missing.
        compositeEncoder.encodeIntElement(descriptor, 1, value.index)
        compositeEncoder.endStructure(descriptor)
    }
}
