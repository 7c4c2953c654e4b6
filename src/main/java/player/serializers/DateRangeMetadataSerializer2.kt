/*
 * Serializes DateRangeMetadataSurrogate as eight elements: id, classLabel, startDate, duration,
 * plannedDuration, endOnNext, clientAttributes and type. deserialize loops over the element
 * indices the decoder reports and stores each value in a local. It sets bit n of a mask for
 * element n, then passes the values and the mask to the surrogate's constructor. serialize writes
 * all eight in index order. The map serializer for clientAttributes comes from entry 6 of the
 * surrogate's lazy childSerializers, which childSerializers, deserialize and serialize all share.
 */
package player.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer

internal object DateRangeMetadataSerializer2 : GeneratedSerializer<DateRangeMetadataSurrogate> {
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DateRangeMetadataSurrogate", this, 8).apply {
        addElement("id", false)
        addElement("classLabel", false)
        addElement("startDate", false)
        addElement("duration", false)
        addElement("plannedDuration", false)
        addElement("endOnNext", false)
        addElement("clientAttributes", false)
        addElement("type", false)
    }

    /**
     * The surrogate has no type parameters, so there are no serializers to supply for them.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Lists one serializer per element, in descriptor order. Nullable elements get the nullable
     * wrapper so that null can be read and written.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries are lazy, and reading value creates the serializer. The !! throws
        // NullPointerException if entry 6 is null.
        val lazySerializers = DateRangeMetadataSurrogate.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            Double.serializer(),
            Double.serializer().nullable,
            Double.serializer().nullable,
            Boolean.serializer(),
            lazySerializers[6]!!.value,
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): DateRangeMetadataSurrogate {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        val lazySerializers = DateRangeMetadataSurrogate.childSerializers
        // Bit n is set when element n is read, so reading only id and type gives 1 or 128 = 129.
        var seen = 0
        var clientAttributes: Map<String, String>? = null
        // These starting values remain when an element is absent from the input: startDate stays
        // 0.0 and endOnNext stays false.
        var endOnNext = false
        var id: String? = null
        var classLabel: String? = null
        var duration: Double? = null
        var plannedDuration: Double? = null
        var startDate = 0.0
        var type: String? = null

        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                // No missing-element check happens here. The mask goes to the constructor together
                // with the values.
                CompositeDecoder.DECODE_DONE -> {
                    composite.endStructure(descriptor)
                    return DateRangeMetadataSurrogate(
                        seen,
                        id,
                        classLabel,
                        startDate,
                        duration,
                        plannedDuration,
                        endOnNext,
                        clientAttributes,
                        type
                    )
                }

                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    classLabel = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), classLabel)
                    seen = seen or 2
                }

                2 -> {
                    startDate = composite.decodeDoubleElement(descriptor, 2)
                    seen = seen or 4
                }

                3 -> {
                    duration = composite.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), duration)
                    seen = seen or 8
                }

                4 -> {
                    plannedDuration = composite.decodeNullableSerializableElement(descriptor, 4, Double.serializer(), plannedDuration)
                    seen = seen or 16
                }

                5 -> {
                    endOnNext = composite.decodeBooleanElement(descriptor, 5)
                    seen = seen or 32
                }

                6 -> {
                    // Decoded with the same shared lazy entry that childSerializers returns for
                    // index 6.
                    clientAttributes = composite.decodeSerializableElement(
                        descriptor,
                        6,
                        lazySerializers[6]!!.value as DeserializationStrategy<Map<String, String>?>,
                        clientAttributes
                    )
                    seen = seen or 64
                }

                7 -> {
                    type = composite.decodeStringElement(descriptor, 7)
                    seen = seen or 128
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    /**
     * Passes every element to the encoder in index order, null ones included. Whether a null value
     * appears in the output is decided by the format.
     */
    override fun serialize(encoder: Encoder, value: DateRangeMetadataSurrogate) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(
            descriptor,
            0,
            value.id
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            value.classLabel
        )
        composite.encodeDoubleElement(
            descriptor,
            2,
            value.startDate
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            3,
            Double.serializer(),
            value.duration
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            4,
            Double.serializer(),
            value.plannedDuration
        )
        composite.encodeBooleanElement(
            descriptor,
            5,
            value.endOnNext
        )
        // Uses the same entry 6 as deserialize, cast so that it accepts the value as given, so the
        // map goes through the serializer the surrogate declares.
        composite.encodeSerializableElement(
            descriptor,
            6,
            DateRangeMetadataSurrogate.childSerializers[6]!!.value as SerializationStrategy<Any?>,
            value.clientAttributes
        )
        composite.encodeStringElement(
            descriptor,
            7,
            value.type
        )
        composite.endStructure(descriptor)
    }
}
