/*
 * Serializes SourceSurrogate as an id string and a SourceConfig, in the shape of a
 * plugin-generated serializer. The config serializer comes from entry 1 of
 * SourceSurrogate.childSerializers, read through its value. That one entry feeds the descriptor,
 * childSerializers(), and both reading and writing, so they all agree. A missing id or config on
 * read raises a SerializationException.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

internal object SourceSurrogateSerializer : GeneratedSerializer<SourceSurrogate> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.json.serializers.SourceSurrogate") {
            element<String>("id")
            // Entry 1 must be non-null, or the !! throws when this object is first initialized.
            element("config", (SourceSurrogate.childSerializers[1]!!.value as KSerializer<*>).descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = SourceSurrogate.childSerializers
        // Returns the element serializers in descriptor order: index 0 for id and index 1 for
        // config.
        return arrayOf(String.serializer(), childSerializers[1]!!.value as KSerializer<*>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SourceSurrogate {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = SourceSurrogate.childSerializers
        var loop = true
        // id and config start as null so the checks after the loop can tell a missing element from
        // one that was read.
        var id: String? = null
        var config: SourceConfig? = null
        var seen = 0
        while (loop) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // The config read so far is passed in, so a repeated config element decodes
                    // against the earlier value.
                    config = composite.decodeSerializableElement(
                        descriptor, 1, childSerializers[1]!!.value as KSerializer<SourceConfig>, config
                    )
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Both id and config are required; a missing one is reported before the constructor runs.
        return SourceSurrogate(
            id ?: throw SerializationException("Field 'id' is required for ${descriptor.serialName}"),
            config ?: throw SerializationException("Field 'config' is required for ${descriptor.serialName}")
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SourceSurrogate) {
        val composite = encoder.beginStructure(descriptor)
        // id and then config are written, following the descriptor's element order.
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeSerializableElement(
            descriptor, 1, SourceSurrogate.childSerializers[1]!!.value as KSerializer<SourceConfig>, value.config
        )
        composite.endStructure(descriptor)
    }

    /**
     * SourceSurrogate has no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
