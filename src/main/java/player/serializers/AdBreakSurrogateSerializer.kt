/*
 * Reads and writes an AdBreakSurrogate as a four-field structure of id, scheduleTime, ads and
 * replaceContentDuration, and every field is required on input. Decoding takes the fields in
 * whatever order the format yields them and records each arrival as a bit in a mask. It builds the
 * surrogate only once all four bits are set. The ads element is handled by the serializer cached
 * at index 2 of AdBreakSurrogate.cachedSerializers, the same entry childSerializers exposes, so
 * encoding, decoding and the descriptor's element types agree.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdBreakSurrogateSerializer : GeneratedSerializer<AdBreakSurrogate> {
     /**
      * Passing this ties the descriptor to childSerializers, from which the element descriptors
      * are taken.
      */
     override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.AdBreakSurrogate",
        this,
        4
    ).apply {
        addElement("id", false)
        addElement("scheduleTime", false)
        addElement("ads", false)
        addElement("replaceContentDuration", false)
    }


    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): AdBreakSurrogate {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        val typeParams = AdBreakSurrogate.cachedSerializers
        var mask = 0

        var id: String? = null
        // scheduleTime is a primitive, so it starts at 0.0; the mask, not this value, tells
        // whether it was actually read.
        var scheduleTime = 0.0
        var ads: List<Any?>? = null
        var replaceContentDuration: Double? = null

        while (true) {
            // Elements may arrive in any order; each branch sets its own bit, and any index beyond
            // 3 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    compositeDecoder.endStructure(descriptor)
                    // 15 is the bits 1, 2, 4 and 8 together. If replaceContentDuration never
                    // appeared, mask is 7 and the check fails, so the non-null assertions below
                    // run only after every key was seen.
                    if ((15 and mask) != 15) {
                        throwMissingFieldException(mask, 15, descriptor)
                    }
                    return AdBreakSurrogate(
                        id!!,
                        scheduleTime,
                        ads!!,
                        replaceContentDuration
                    )
                }

                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }

                1 -> {
                    scheduleTime = compositeDecoder.decodeDoubleElement(descriptor, 1)
                    mask = mask or 2
                }

                2 -> {
                    ads = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        typeParams[2].value as KSerializer<List<Any?>>,
                        ads
                    )
                    mask = mask or 4
                }

                // replaceContentDuration may hold null, but its key is still required: an explicit
                // null sets bit 8 just as a number does.
                3 -> {
                    replaceContentDuration = compositeDecoder.decodeNullableSerializableElement<Double>(
                        descriptor,
                        3,
                        Double.serializer(),
                        replaceContentDuration
                    )
                    mask = mask or 8
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: AdBreakSurrogate) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        val typeParams = AdBreakSurrogate.cachedSerializers

        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeDoubleElement(descriptor, 1, value.scheduleTime)
        compositeEncoder.encodeSerializableElement(
            descriptor,
            2,
            typeParams[2].value as KSerializer<Any?>,
            value.ads
        )
        // Null is written out explicitly rather than skipped, which keeps the output acceptable to
        // deserialize's required-key check.
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            3,
            Double.serializer(),
            value.replaceContentDuration
        )
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * The order here must match descriptor indexes 0 to 3, with index 3 nullable to match
     * replaceContentDuration.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val cachedSerializers = AdBreakSurrogate.cachedSerializers
        return arrayOf(
            String.serializer(),
            Double.serializer(),
            cachedSerializers[2].value,
            Double.serializer().nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
