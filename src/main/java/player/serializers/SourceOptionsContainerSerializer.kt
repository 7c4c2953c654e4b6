/*
 * Converts SourceOptionsContainer to a structure whose three elements are all nullable and
 * optional. Decoding accepts any subset in any order and has no required-field check, so absent
 * elements stay null; the values are then assigned to a default container. Encoding writes only
 * non-null properties, so a null property and an absent element read back the same.
 * childSerializers mirrors the descriptor order for GeneratedSerializer.
 */
package player.serializers

import com.bitmovin.player.api.source.TimelineReferencePoint
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object SourceOptionsContainerSerializer : GeneratedSerializer<SourceOptionsContainer> {

    override val descriptor = buildClassSerialDescriptor("com.bitmovin.player.json.serializers.SourceOptionsContainer") {
        // isOptional lets input omit these elements, which fits deserialize having no seen mask.
        element("persistentPoster", Boolean.serializer().nullable.descriptor, isOptional = true)
        element("startOffset", Double.serializer().nullable.descriptor, isOptional = true)
        // TimelineReferencePointSerializer is used here and in both decode and encode, so the
        // element's description and handling stay in sync.
        element("startOffsetTimelineReference", TimelineReferencePointSerializer.nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Boolean.serializer().nullable,
        Double.serializer().nullable,
        TimelineReferencePointSerializer.nullable
    )

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): SourceOptionsContainer {
        var persistentPoster: Boolean? = null
        var startOffset: Double? = null
        var startOffsetTimelineReference: TimelineReferencePoint? = null

        decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // Each branch passes the current value as the previous value and assigns the
                    // result, so a repeated element keeps the last value decoded.
                    0 -> persistentPoster = decodeNullableSerializableElement(
                        descriptor,
                        index,
                        Boolean.serializer(),
                        persistentPoster
                    )
                    1 -> startOffset = decodeNullableSerializableElement(
                        descriptor,
                        index,
                        Double.serializer(),
                        startOffset
                    )
                    2 -> startOffsetTimelineReference = decodeNullableSerializableElement(
                        descriptor,
                        index,
                        TimelineReferencePointSerializer,
                        startOffsetTimelineReference
                    )
                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The properties are vars with null defaults, so the container is created empty and then
        // assigned. For example, input with only startOffset 5.0 yields persistentPoster null,
        // startOffset 5.0 and startOffsetTimelineReference null.
        return SourceOptionsContainer().apply {
            this.persistentPoster = persistentPoster
            this.startOffset = startOffset
            this.startOffsetTimelineReference = startOffsetTimelineReference
        }
    }

    override fun serialize(encoder: Encoder, value: SourceOptionsContainer) {
        encoder.encodeStructure(descriptor) {
            // Null properties are skipped rather than written as null. For example, a container
            // with only persistentPoster = true writes one element.
            if (value.persistentPoster != null) {
                encodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), value.persistentPoster)
            }
            if (value.startOffset != null) {
                encodeNullableSerializableElement(descriptor, 1, Double.serializer(), value.startOffset)
            }
            if (value.startOffsetTimelineReference != null) {
                encodeNullableSerializableElement(descriptor, 2, TimelineReferencePointSerializer, value.startOffsetTimelineReference)
            }
        }
    }
}
