/*
 * Hand-written serializer for ImaAdBreakConfigSurrogate with six required elements at fixed
 * indices 0 to 5. The descriptor, childSerializers, deserialize and serialize all rely on the same
 * index-to-field mapping, so adding or moving an element means changing all four together.
 * Decoding collects elements in any order, records which ones arrived in a bit mask and passes
 * that mask to the surrogate constructor. Encoding always writes all six in index order.
 */
package player.serializers

import ads2.AdTag
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object ImaAdBreakConfigSerializer2 : GeneratedSerializer<ImaAdBreakConfigSurrogate> {

    /**
     * There are no type parameters, so there are no parameter serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>()
    }

    /**
     * Six elements, each marked not optional by the false flag, in the index order used by every
     * method below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DefaultImaAdBreakConfigSurrogate", this, 6).apply {
        addElement("replaceContentDuration", false)
        addElement("id", false)
        addElement("fallbackTags", false)
        addElement("position", false)
        addElement("skippableAfter", false)
        addElement("tag", false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // Elements 2 and 5 take the serializers held in the surrogate's childSerializers array,
        // each read through value. The other slots are built here and must agree with the types
        // read in deserialize.
        val childSerializers = ImaAdBreakConfigSurrogate.childSerializers
        val serializers = arrayOfNulls<KSerializer<*>>(6)
        serializers[0] = Double.serializer().nullable
        serializers[1] = String.serializer()
        serializers[2] = childSerializers[2].value
        serializers[3] = String.serializer()
        serializers[4] = Double.serializer().nullable
        serializers[5] = childSerializers[5].value
        return serializers as Array<KSerializer<*>>
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ImaAdBreakConfigSurrogate {
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers2 = ImaAdBreakConfigSurrogate.childSerializers
        var replaceContentDuration: Double? = null
        var id: String? = null
        var fallbackTags: Array<out AdTag>? = null
        var position: String? = null
        var skippableAfter: Double? = null
        var tag: AdTag? = null
        var bitMask = 0

        // Elements may come in any order. The loop asks the decoder for the next index until it
        // reports DECODE_DONE.
        while (true) {
            val index = beginStructure.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                break
            }
            when (index) {
                0 -> {
                    // The current value is passed as the previous value, so a repeated element is
                    // decoded with the earlier result available to the decoder.
                    replaceContentDuration = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        Double.serializer(),
                        replaceContentDuration
                    )
                    // Element i sets bit 1 shl i. For example, input holding only id and position
                    // leaves bitMask at 0x2 or 0x8 = 0xA.
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    id = beginStructure.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    fallbackTags = beginStructure.decodeSerializableElement(
                        descriptor, 2, childSerializers2[2].value as KSerializer<Array<AdTag>>, fallbackTags
                    )
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    position = beginStructure.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 0x8
                }
                4 -> {
                    skippableAfter = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        Double.serializer(),
                        skippableAfter
                    )
                    bitMask = bitMask or 0x10
                }
                5 -> {
                    tag = beginStructure.decodeSerializableElement(
                        descriptor, 5, childSerializers2[5].value as KSerializer<AdTag>, tag
                    )
                    bitMask = bitMask or 0x20
                }
                else -> throw UnknownFieldException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        // Missing elements stay null here. The mask tells the surrogate constructor which elements
        // were actually present.
        return ImaAdBreakConfigSurrogate(
            bitMask,
            replaceContentDuration,
            id,
            fallbackTags as Array<AdTag>?,
            position,
            skippableAfter,
            tag
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ImaAdBreakConfigSurrogate) {
        val descriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // Elements 0 and 4 go through the nullable path, so a null duration is passed to the
        // encoder rather than rejected.
        beginStructure.encodeNullableSerializableElement(descriptor, 0, Double.serializer(), value.replaceContentDuration)
        beginStructure.encodeStringElement(descriptor, 1, value.id)
        beginStructure.encodeSerializableElement(
            descriptor, 2,
            ImaAdBreakConfigSurrogate.childSerializers[2].value as KSerializer<Array<AdTag>>, value.fallbackTags
        )
        beginStructure.encodeStringElement(descriptor, 3, value.position)
        beginStructure.encodeNullableSerializableElement(descriptor, 4, Double.serializer(), value.skippableAfter)
        beginStructure.encodeSerializableElement(
            descriptor, 5, ImaAdBreakConfigSurrogate.childSerializers[5].value as KSerializer<AdTag>, value.tag
        )
        beginStructure.endStructure(descriptor)
    }
}
