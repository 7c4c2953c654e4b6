/*
 * Serializer implementing GeneratedSerializer for RemoteControlConfigSurrogate, with a single
 * optional, nullable string element. Decoding accepts an empty structure and yields a null URL.
 * Encoding leaves the element out whenever the URL is null, so both directions agree that absence
 * means null.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
internal object RemoteControlConfigSurrogateSerializer :
    GeneratedSerializer<RemoteControlConfigSurrogate> {
    /**
     * Passing this object as the generated serializer lets the descriptor take element types from
     * childSerializers; the true flag marks receiverStylesheetUrl as optional.
     */
    override val descriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.json.serializers.RemoteControlConfigSurrogate",
            RemoteControlConfigSurrogateSerializer,
            1
        ).apply {
            addElement("receiverStylesheetUrl", true)
        }

    /**
     * Must stay in element order, since the descriptor reads element types from here.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): RemoteControlConfigSurrogate {
        var receiverStylesheetUrl: String? = null
        // No missing-field check follows, since the only element is optional.
        var seen = 0

        val descriptor = descriptor
        decoder.beginStructure(descriptor).run {
            var index: Int
            while (true) {
                index = decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break

                when (index) {
                    0 -> {
                        // The nullable decode accepts an explicit null as well as a string.
                        receiverStylesheetUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), receiverStylesheetUrl)
                        seen = seen or 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)

            return RemoteControlConfigSurrogate(
                receiverStylesheetUrl = receiverStylesheetUrl,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: RemoteControlConfigSurrogate) {
        val descriptor = descriptor
        val structEncoder = encoder.beginStructure(descriptor)
        // Example: RemoteControlConfigSurrogate() encodes as an empty structure, which deserialize
        // turns back into a null URL.
        value.receiverStylesheetUrl?.let {
            structEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), it)
        }
        structEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
