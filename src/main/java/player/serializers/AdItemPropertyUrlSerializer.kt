/*
 * Encodes and decodes AdItemPropertyUrl as a structure with a single required string element, url.
 * Serialization writes the string at index 0. Deserialization loops over the indices the decoder
 * reports, records each read in a bit mask, and rejects input that never supplied url before
 * building the value.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdItemPropertyUrlSerializer : GeneratedSerializer<AdItemPropertyUrl> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.AdItemPropertyUrl",
        this,
        1,
    ).apply {
        addElement("url", false)
    }

    /**
     * The array order must follow the descriptor's element indices, so index 0 maps to the String
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: AdItemPropertyUrl) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.url)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdItemPropertyUrl {
        var bitMask0 = 0
        var url: String? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    url = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Bit 1 is set only after url is read, so a mask of 0 means the key was absent and a
        // missing-field exception is thrown.
        if (bitMask0 != 1) throwMissingFieldException(bitMask0, 1, descriptor)

        return AdItemPropertyUrl(requireNotNull(url))
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
