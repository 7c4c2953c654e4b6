/*
 * Encodes a device model name as a structure with one string element, "name". On decoding it loops
 * over the element indices until the decoder reports completion, recording whether the name
 * arrived. A missing name is reported through the library's missing-field exception before the
 * non-null assertion can fail.
 */
package player.serializers

import com.bitmovin.player.api.DeviceDescription
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ModelNameSerializer : KSerializer<DeviceDescription.ModelName> {

    /**
     * Index 0 is "name"; deserialize and serialize both rely on this index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.bitmovin.player.api.DeviceDescription.ModelName",
        elementsCount = 1
    ).apply {
        addElement("name")
    }

    override fun deserialize(decoder: Decoder): DeviceDescription.ModelName {
        var name: String? = null
        // Set to 1 once the name is read; it is then compared against the required mask 1.
        var seen = 0

        decoder.decodeStructure(descriptor) {
            var decoding = true
            while (decoding) {
                // Fields may come in any order; if "name" appears twice, the later value
                // overwrites the earlier one.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        name = decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // "name" is required
        if (seen != 1) throwMissingFieldException(seen, 1, descriptor)

        // Safe to assert here: reaching this line means seen is 1, so name was assigned.
        return DeviceDescription.ModelName(name!!)
    }

    override fun serialize(encoder: Encoder, value: DeviceDescription.ModelName) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.name)
        }
    }

}
