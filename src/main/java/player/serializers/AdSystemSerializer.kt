/*
 * Converts an AdSystem to and from a two-element structure, name then version, with hand-written
 * code. deserialize reads the elements in whatever order the decoder reports them and records each
 * one it reads as a bit in a mask. serialize always writes both elements, name first. Both
 * elements must be present on input, even though version may hold null.
 */
package player.serializers

import app.functions.ValueHelpers
import com.bitmovin.player.api.advertising.vast.AdSystem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

object AdSystemSerializer : KSerializer<AdSystem> {

    /**
     * Element indices used below follow this order: name is 0 and version is 1.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = ValueHelpers.createConfiguredRequest("com.bitmovin.player.api.advertising.vast.AdSystem", null, 2, "name", false).apply {
        addElement("version", false)
    }

    override fun deserialize(decoder: Decoder): AdSystem {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // Cleared on DECODE_DONE (-1). The next pass then closes the structure and validates, so
        // the loop only exits through the return or an exception.
        var reading = true
        var seen = 0
        var version: String? = null
        var name: String? = null

        while (true) {
            if (!reading) {
                composite.endStructure(descriptor)
                // Mask 3 means both bits are set. For input holding only name, seen is 1, and 3
                // and 1 is 1, so throwMissingFieldException reports version as missing.
                if (3 != (3 and seen)) {
                    throwMissingFieldException(seen, 3, descriptor)
                    throw NullPointerException()
                }

                return AdSystem(name as String, version)
            }

            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    reading = false
                }

                0 -> {
                    name = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }

                1 -> {
                    version = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), version)
                    seen = seen or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: AdSystem) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(
            descriptor,
            0,
            value.a
        )
        composite.encodeNullableSerializableElement(
            descriptor,
            1,
            String.serializer(),
            value.b
        )
        composite.endStructure(descriptor)
    }
}
