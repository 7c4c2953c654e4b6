/*
 * A kotlinx.serialization serializer for V2OfflineContentSurrogate that reads and writes three
 * required elements named "a", "b" and "c": a SourceConfig, through a serializer taken from the
 * surrogate's cachedSerializers, then the contentID and rootFolder strings. Decoding records which
 * elements appeared in a bit mask and passes it to the surrogate's constructor, while encoding
 * writes all three every time. The same serializer for element 0 is used in childSerializers,
 * deserialize and serialize.
 */
@file:OptIn(InternalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.source.SourceConfig
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

internal object V2OfflineContentSurrogateSerializer : GeneratedSerializer<V2OfflineContentSurrogate> {
    /**
     * The short names "a" to "c" are the keys the format sees, and the false flag makes each one
     * required. Passing this lets the descriptor ask childSerializers for element descriptors.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.V2OfflineContentSurrogate", this, 3).apply {
        addElement("a", false)
        addElement("b", false)
        addElement("c", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        V2OfflineContentSurrogate.cachedSerializers[0]!!.value,
        String.serializer(),
        String.serializer(),
    )

    /**
     * Keys may arrive in any order; an index outside 0..2 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): V2OfflineContentSurrogate {
        var copyOfSourceConfig: SourceConfig? = null
        var copyOfContentID: String? = null
        var copyOfRootFolder: String? = null
        var seen0 = 0

        var localDecodingCompositeInput = decoder.beginStructure(descriptor)
        doDecode@ while (true) {
            val localDecodingInputIndex = localDecodingCompositeInput.decodeElementIndex(descriptor)
            when (localDecodingInputIndex) {
                CompositeDecoder.DECODE_DONE -> break@doDecode
                0 -> {
                    copyOfSourceConfig = localDecodingCompositeInput.decodeSerializableElement(
                        descriptor,
                        localDecodingInputIndex,
                        V2OfflineContentSurrogate.cachedSerializers[0]!!.value,
                        copyOfSourceConfig,
                    ) as SourceConfig
                    seen0 = seen0 or 1
                }

                1 -> {
                    copyOfContentID = localDecodingCompositeInput.decodeStringElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 2
                }

                2 -> {
                    copyOfRootFolder = localDecodingCompositeInput.decodeStringElement(descriptor, localDecodingInputIndex)
                    seen0 = seen0 or 4
                }

                else -> throw UnknownFieldException(localDecodingInputIndex)
            }
        }
        localDecodingCompositeInput.endStructure(descriptor)
        // Example: input with only "b" gives seen0 = 2, and the source config and root folder
        // reach the constructor as null.
        return V2OfflineContentSurrogate(seen0, copyOfSourceConfig, copyOfContentID, copyOfRootFolder)
    }

    override fun serialize(
        encoder: Encoder,
        value: V2OfflineContentSurrogate,
    ) {
        val localEncodeCompositeOutput = encoder.beginStructure(descriptor)
        // Written unconditionally in index order, with no default check, because no element is
        // optional.
        localEncodeCompositeOutput.encodeSerializableElement(
            descriptor,
            0,
            V2OfflineContentSurrogate.cachedSerializers[0]!!.value,
            value.sourceConfig,
        )
        localEncodeCompositeOutput.encodeStringElement(descriptor, 1, value.contentID)
        localEncodeCompositeOutput.encodeStringElement(descriptor, 2, value.rootFolder)
        localEncodeCompositeOutput.endStructure(descriptor)
    }
}
