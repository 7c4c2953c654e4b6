/*
 * Reads and writes a SourceWarning as two required elements: an error code at index 0 and a
 * message at index 1. The code goes through RecordingCanvas in both directions. Decoding fails if
 * either element is missing.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.error.ErrorCode
import player.event.SourceWarning

@OptIn(InternalSerializationApi::class)
internal object SourceWarningSerializer : KSerializer<SourceWarning> {

    /**
     * Both elements are marked not optional, matching the presence check after the decode loop.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Warning", null, 2).apply {
            addElement("code", false)
            addElement("message", false)
        }

    override fun deserialize(decoder: Decoder): SourceWarning {
        var code: ErrorCode? = null
        var message: String? = null

        val composite = decoder.beginStructure(descriptor)
        var hasValuesMask = 0

        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) {
                break
            }
            when (index) {
                0 -> {
                    code = composite.decodeSerializableElement(descriptor, 0, RecordingCanvas, code)
                    hasValuesMask = hasValuesMask or 1
                }
                1 -> {
                    message = composite.decodeStringElement(descriptor, 1)
                    hasValuesMask = hasValuesMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // Both elements are required.
        if (hasValuesMask and 3 != 3) {
            // This gets the seen mask and the required mask 3 and reports the missing elements.
            // For example, input with only a message gives mask 2, so code is reported missing.
            throwMissingFieldException(hasValuesMask, 3, descriptor)
        }

        // This line is reached only with both bits set, so both assertions hold.
        return SourceWarning(code!!, message!!)
    }

    override fun serialize(encoder: Encoder, value: SourceWarning) {
        val composite = encoder.beginStructure(descriptor)
        // Both elements are always written, in index order.
        composite.encodeSerializableElement(descriptor, 0, RecordingCanvas, value.code)
        composite.encodeStringElement(descriptor, 1, value.message)
        composite.endStructure(descriptor)
    }
}
