/*
 * Converts BufferConfig to and from a three-element structure in which every element is optional.
 * Decoding starts each local at its default (a fresh BufferMediaTypeConfig, 2.5 and 5.0) and
 * overwrites only what the input contains, so an empty structure yields an all-default config.
 * Encoding mirrors this by leaving out any value equal to its default unless the format asks for
 * defaults, so the default literals in both methods must stay the same.
 */
package player.serializers

import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object BufferConfigSerializer : KSerializer<BufferConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.buffer.BufferConfig", null, 3).apply {
        addElement("audioAndVideo", true)
        addElement("startupThreshold", true)
        addElement("restartThreshold", true)
    }

    override fun deserialize(decoder: Decoder): BufferConfig {
        return decoder.decodeStructure(descriptor) {
            var audioAndVideo: BufferMediaTypeConfig? = BufferMediaTypeConfig()
            var startupThreshold = 2.5
            var restartThreshold = 5.0
            var done = false
            while (!done) {
                when (val index = decodeElementIndex(descriptor)) {
                    // The contextual serializer for BufferMediaTypeConfig has no fallback, so the
                    // type must be registered in the format's module.
                    0 -> audioAndVideo = decodeSerializableElement(descriptor, 0, ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()), audioAndVideo)
                    1 -> startupThreshold = decodeDoubleElement(descriptor, 1)
                    2 -> restartThreshold = decodeDoubleElement(descriptor, 2)
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
            // This !! cannot fail: audioAndVideo starts non-null and decodeSerializableElement
            // returns a non-null value.
            BufferConfig(audioAndVideo!!, startupThreshold, restartThreshold)
        }
    }

    override fun serialize(encoder: Encoder, value: BufferConfig) {
        encoder.encodeStructure(descriptor) {
            // The comparison calls equals against a newly built default instance.
            if (shouldEncodeElementDefault(descriptor, 0) || value.audioAndVideo != BufferMediaTypeConfig()) {
                encodeSerializableElement(descriptor, 0, ContextualSerializer(BufferMediaTypeConfig::class, null, emptyArray()), value.audioAndVideo)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.startupThreshold != 2.5) {
                encodeDoubleElement(descriptor, 1, value.startupThreshold)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.restartThreshold != 5.0) {
                encodeDoubleElement(descriptor, 2, value.restartThreshold)
            }
        }
    }
}
