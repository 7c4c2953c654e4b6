/*
 * Serializes PlayerEvent.Impression as a structure with one required element, data. The
 * ImpressionData inside goes through a ContextualSerializer. The concrete serializer is therefore
 * looked up at runtime in the format's serializers module rather than fixed here. deserialize
 * loops until the decoder reports the end, and serialize writes the single element.
 */
package player.serializers

import ad.metadata.ImpressionData
import app.functions.ValueHelpers
import com.bitmovin.player.api.event.PlayerEvent
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object ImpressionSerializer : KSerializer<PlayerEvent.Impression> {

    override val descriptor: PluginGeneratedSerialDescriptor = ValueHelpers.createConfiguredRequest("com.bitmovin.player.api.event.PlayerEvent.Impression", null, 1, "data", false)

    override fun deserialize(decoder: Decoder): PlayerEvent.Impression {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        var data: ImpressionData? = null
        var seen = 0
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    composite.endStructure(descriptor)
                    // Mask 1 is the only required bit. Input that closes without data leaves seen
                    // at 0 and raises the missing field exception.
                    if (1 != (1 and seen)) {
                        throwMissingFieldException(seen, 1, descriptor)
                        throw NullPointerException()
                    } else {
                        return PlayerEvent.Impression(data as ImpressionData)
                    }
                }

                0 -> {
                    // If the module registers no contextual serializer for ImpressionData,
                    // kotlinx.serialization throws a SerializationException here.
                    data = composite.decodeSerializableElement(
                        descriptor,
                        0,
                        ContextualSerializer(ImpressionData::class, null, emptyArray()),
                        data
                    )
                    seen = seen or 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: PlayerEvent.Impression) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(
            descriptor,
            0,
            ContextualSerializer(ImpressionData::class, null, emptyArray()),
            value.b
        )
        composite.endStructure(descriptor)
    }
}
