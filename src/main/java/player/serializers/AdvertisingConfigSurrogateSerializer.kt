/*
 * Encodes and decodes AdvertisingConfigSurrogate as a two-element structure: a schedule handled by
 * ScheduleSurrogateSerializer and a nullable list of strings called imaUiElements. Both elements
 * are marked required in the descriptor. Decoding therefore tracks each one in a bit mask and
 * throws a missing-field exception unless both keys appeared, even when imaUiElements carried
 * null. Serialization writes the two elements in descriptor order.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object AdvertisingConfigSurrogateSerializer : GeneratedSerializer<AdvertisingConfigSurrogate> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.json.serializers.AdvertisingConfigSurrogate",
        this,
        2,
    ).apply {
        addElement("schedule", false)
        // This element is required although its value is nullable: the key must be present, but
        // its value may be null.
        addElement("imaUiElements", false)
    }

    /**
     * This is a getter, so each access builds a new list serializer rather than sharing one
     * instance.
     */
    private val stringListSerializer get() = ListSerializer(String.serializer())

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ScheduleSurrogateSerializer,
        stringListSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: AdvertisingConfigSurrogate) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeSerializableElement(descriptor, 0, ScheduleSurrogateSerializer, value.schedule)
        compositeOutput.encodeNullableSerializableElement(descriptor, 1, stringListSerializer, value.imaUiElements)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AdvertisingConfigSurrogate {
        var bitMask0 = 0
        var schedule: ScheduleSurrogate? = null
        var imaUiElements: List<String>? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    schedule = compositeDecoder.decodeSerializableElement(descriptor, 0, ScheduleSurrogateSerializer, schedule)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    imaUiElements = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, stringListSerializer, imaUiElements)
                    bitMask0 = bitMask0 or 2
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(descriptor)
        // Example: input with only schedule leaves mask 1; 1 and 3 is 1, not 3, so the exception
        // reports imaUiElements as missing.
        if (bitMask0 and 3 != 3) throwMissingFieldException(bitMask0, 3, descriptor)

        // requireNotNull cannot fail here, since the mask check guarantees that schedule was
        // decoded.
        return AdvertisingConfigSurrogate(
            schedule = requireNotNull(schedule),
            imaUiElements = imaUiElements,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
