/*
 * Maps DefaultImaAdBreakSurrogate to a nine-element structure and back. Deserialization walks the
 * element indices the decoder reports and keeps each value in a local. It sets one bit per element
 * seen, and the mask goes to the surrogate's constructor along with the values. Serialization
 * writes elements 0 to 7 every time, and element 8, ads, only when needed. The descriptor's
 * element order, childSerializers and the index cases in both methods must stay aligned. Elements
 * 3, 6 and 8 use serializers from the surrogate's fieldSerializers table at those same indices.
 */
package player.serializers

import ads2.AdTag
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer

internal class DefaultImaAdBreakSurrogateSerializer {
    /**
     * The companion object itself is the serializer, so it is reached through the class name.
     */
    companion object : GeneratedSerializer<DefaultImaAdBreakSurrogate> {
        /**
         * Passing serializer = this links the descriptor to childSerializers for its element
         * descriptors.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "com.bitmovin.player.json.serializers.DefaultImaAdBreakSurrogate", serializer = this, elementsCount = 9,
        ).apply {
            // Element indices follow this order, from 0 replaceContentDuration to 8 ads; only ads
            // is optional.
            addElement("replaceContentDuration", isOptional = false)
            addElement("id", isOptional = false)
            addElement("scheduleTime", isOptional = false)
            addElement("fallbackTags", isOptional = false)
            addElement("position", isOptional = false)
            addElement("skippableAfter", isOptional = false)
            addElement("tag", isOptional = false)
            addElement("currentFallbackIndex", isOptional = false)
            addElement("ads", isOptional = true)
        }

        /**
         * One serializer per index in descriptor order. Indices 0, 5 and 7 are nullable wrappers,
         * matching the nullable decode and encode calls below.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            DoubleSerializer.nullable,
            StringSerializer,
            DoubleSerializer,
            DefaultImaAdBreakSurrogate.fieldSerializers[3].value,
            StringSerializer,
            DoubleSerializer.nullable,
            DefaultImaAdBreakSurrogate.fieldSerializers[6].value,
            IntSerializer.nullable,
            DefaultImaAdBreakSurrogate.fieldSerializers[8].value,
        )

        override fun deserialize(decoder: Decoder): DefaultImaAdBreakSurrogate {
            val compositeInput = decoder.beginStructure(descriptor)
            // Bit n is set when element n is read. A full input without ads gives 255, and with
            // ads 511.
            var bitMask = 0
            var replaceContentDuration: Double? = null
            var id: String? = null
            // A primitive double needs a starting value; 0.0 remains only if scheduleTime never
            // arrives.
            var scheduleTime = 0.0
            var fallbackTags: Array<AdTag>? = null
            var position: String? = null
            var skippableAfter: Double? = null
            var tag: AdTag? = null
            var currentFallbackIndex: Int? = null
            var ads: List<AdTag>? = null
            var deserializationStatus = true

            // Elements may arrive in any order; the loop ends only when the decoder returns
            // DECODE_DONE.
            while (deserializationStatus) {
                when (val it = compositeInput.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> deserializationStatus = false
                    0 -> {
                        // Nullable decoding lets an explicit null count as present, so bit 1 is
                        // still set.
                        replaceContentDuration = compositeInput.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = it,
                            DoubleSerializer,
                            previousValue = replaceContentDuration,
                        )
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        id = compositeInput.decodeStringElement(descriptor, it)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        scheduleTime = compositeInput.decodeDoubleElement(descriptor, it)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        // The earlier value is handed back to the decoder, which may use it when
                        // the same element repeats.
                        fallbackTags = compositeInput.decodeSerializableElement(
                            descriptor = descriptor,
                            index = it,
                            DefaultImaAdBreakSurrogate.fieldSerializers[3].value,
                            previousValue = fallbackTags,
                        )
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        position = compositeInput.decodeStringElement(descriptor, it)
                        bitMask = bitMask or 16
                    }
                    5 -> {
                        skippableAfter = compositeInput.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = it,
                            DoubleSerializer,
                            previousValue = skippableAfter,
                        )
                        bitMask = bitMask or 32
                    }
                    6 -> {
                        tag = compositeInput.decodeSerializableElement(
                            descriptor = descriptor,
                            index = it,
                            DefaultImaAdBreakSurrogate.fieldSerializers[6].value,
                            previousValue = tag,
                        )
                        bitMask = bitMask or 64
                    }
                    7 -> {
                        currentFallbackIndex = compositeInput.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = it,
                            IntSerializer,
                            previousValue = currentFallbackIndex,
                        )
                        bitMask = bitMask or 128
                    }
                    8 -> {
                        ads = compositeInput.decodeSerializableElement(
                            descriptor = descriptor,
                            index = it,
                            DefaultImaAdBreakSurrogate.fieldSerializers[8].value,
                            previousValue = ads,
                        )
                        bitMask = bitMask or 256
                    }

                    else -> throw UnknownFieldException(it)
                }
            }
            // The structure is closed before the result is built. No missing-field check happens
            // in this method; only the mask is passed on.
            compositeInput.endStructure(descriptor)

            // id and position are still nullable locals here, and the mask tells the constructor
            // which elements were actually read.
            return DefaultImaAdBreakSurrogate(
                bitMask = bitMask,
                replaceContentDuration = replaceContentDuration,
                id = id,
                scheduleTime = scheduleTime,
                fallbackTags = fallbackTags,
                position = position,
                skippableAfter = skippableAfter,
                tag = tag,
                currentFallbackIndex = currentFallbackIndex,
                ads = ads,
            )
        }

        /**
         * Writes elements in index order; null values at 0, 5 and 7 are written as nulls rather
         * than skipped.
         */
        override fun serialize(encoder: Encoder, value: DefaultImaAdBreakSurrogate) {
            val compositeOutput = encoder.beginStructure(descriptor)
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor, index = 0, DoubleSerializer, value = value.replaceContentDuration,
            )
            compositeOutput.encodeStringElement(descriptor = descriptor, index = 1, value = value.id)
            // scheduleTime is a primitive double and is always written.
            compositeOutput.encodeDoubleElement(descriptor = descriptor, index = 2, value = value.scheduleTime)
            compositeOutput.encodeSerializableElement(
                descriptor = descriptor,
                index = 3,
                DefaultImaAdBreakSurrogate.fieldSerializers[3].value,
                value = value.fallbackTags,
            )
            compositeOutput.encodeStringElement(descriptor = descriptor, index = 4, value = value.position)
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor, index = 5, DoubleSerializer, value = value.skippableAfter,
            )
            compositeOutput.encodeSerializableElement(
                descriptor = descriptor,
                index = 6,
                DefaultImaAdBreakSurrogate.fieldSerializers[6].value,
                value = value.tag,
            )
            compositeOutput.encodeNullableSerializableElement(
                descriptor = descriptor, index = 7, IntSerializer, value = value.currentFallbackIndex,
            )
            // ads is skipped when it equals an empty list, unless the format asks for defaults.
            // For example, with emptyList and defaults off the output has eight elements, and
            // decoding it leaves bit 256 clear.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.ads != emptyList<AdTag>()) {
                compositeOutput.encodeSerializableElement(
                    descriptor = descriptor,
                    index = 8,
                    DefaultImaAdBreakSurrogate.fieldSerializers[8].value,
                    value = value.ads,
                )
            }

            // Ends the structure after the optional element, so it is closed whether or not ads
            // was written.
            compositeOutput.endStructure(descriptor)
        }
    }
}
