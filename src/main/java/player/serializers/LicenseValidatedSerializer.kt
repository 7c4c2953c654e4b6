/*
 * Encodes and decodes LicenseValidatedEvent as a structure with one required element, data. Its
 * LicenseData serializer is looked up contextually in the format's serializers module. Decoding
 * loops until the decoder reports completion, rejects unknown indices, and throws a missing-field
 * exception if data never appeared.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import license.LicenseData
import player.event.LicenseValidatedEvent

internal object LicenseValidatedSerializer : KSerializer<LicenseValidatedEvent> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.event.PlayerEvent.LicenseValidated",
        null,
        1,
    ).apply {
        addElement("data", false)
    }

    override fun serialize(encoder: Encoder, event: LicenseValidatedEvent) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, licenseDataSerializer, event.data)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LicenseValidatedEvent {
        var bitMask0 = 0
        var data: LicenseData? = null
        val compositeDecoder = decoder.beginStructure(descriptor)

        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    data = compositeDecoder.decodeSerializableElement(descriptor, 0, licenseDataSerializer, data)
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Bit 1 is set only when data is decoded, so any other mask means the key was absent.
        if (bitMask0 != 1) {
            throwMissingFieldException(bitMask0, 1, descriptor)
        }

        // requireNotNull cannot fail after the mask check.
        return LicenseValidatedEvent(data = requireNotNull(data))
    }

    /**
     * No fallback is given, so LicenseData must be registered in the module or both directions
     * fail.
     */
    private val licenseDataSerializer = ContextualSerializer(LicenseData::class)
}
