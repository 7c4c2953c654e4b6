/*
 * Reads and writes the linear ad UI config as a structure with one required boolean element.
 * serialize always writes the flag, even when it is false. deserialize refuses input that lacks
 * the flag instead of falling back to false.
 */
package player.serializers

import com.bitmovin.player.api.advertising.LinearAdUiConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object LinearAdUiConfigSerializer : KSerializer<LinearAdUiConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.advertising.LinearAdUiConfig",
        null,
        1,
    ).apply {
        addElement("requestsUi", false)
    }

    override fun deserialize(decoder: Decoder): LinearAdUiConfig {
        val dec = decoder.beginStructure(descriptor)
        var shouldDecode = true
        // isNull records whether the element was seen; the false in requestsUi is a placeholder
        // that survives only if the decoded field itself was false.
        var isNull = true
        var requestsUi = false

        while (shouldDecode) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    requestsUi = dec.decodeBooleanElement(descriptor, 0)
                    isNull = false
                }

                DECODE_DONE -> {
                    shouldDecode = false
                }

                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        // A seen mask of 0 against the required mask 1 makes the exception name requestsUi; for
        // example, empty input throws rather than returning a config with false.
        if (isNull) {
            throwMissingFieldException(0, 1, descriptor)
        }
        return LinearAdUiConfig(requestsUi)
    }

    override fun serialize(encoder: Encoder, value: LinearAdUiConfig) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeBooleanElement(descriptor, 0, value.requestsUi)
        enc.endStructure(descriptor)
    }
}
