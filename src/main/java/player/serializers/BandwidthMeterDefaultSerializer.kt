/*
 * Reads and writes the default bandwidth meter type as a structure with one optional integer
 * element. A missing element decodes to 2000, and serialize omits the element when it holds 2000
 * and the format does not ask for defaults. Both directions therefore agree on the same default.
 */
package player.serializers

import com.bitmovin.player.api.BandwidthMeterType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for the default bandwidth meter type. The weight limit falls back to 2000 when absent
 * and is only written when it differs from 2000 or defaults are encoded.
 */
@OptIn(InternalSerializationApi::class)
internal object BandwidthMeterDefaultSerializer : KSerializer<BandwidthMeterType.Default> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.BandwidthMeterType.Default",
        null,
        1,
    ).apply {
        addElement("bandwidthEstimateWeightLimit", true)
    }

    override fun deserialize(decoder: Decoder): BandwidthMeterType.Default {
        val dec = decoder.beginStructure(descriptor)
        var shouldDecode = true
        // isNull tells an absent key apart from a decoded value; the 0 in weightLimit is only a
        // placeholder and never reaches the result.
        var isNull = true
        var weightLimit = 0

        while (shouldDecode) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                0 -> {
                    weightLimit = dec.decodeIntElement(descriptor, 0)
                    isNull = false
                }

                CompositeDecoder.DECODE_DONE -> {
                    shouldDecode = false
                }

                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }

        dec.endStructure(descriptor)
        // For example, empty input gives 2000, input with the element set to 500 gives 500, and an
        // explicit 2000 also gives 2000.
        return BandwidthMeterType.Default(if (isNull) 2000 else weightLimit)
    }

    override fun serialize(encoder: Encoder, value: BandwidthMeterType.Default) {
        val enc = encoder.beginStructure(descriptor)
        // Writing a limit of 2000 with defaults off produces an empty structure, which decodes
        // back to 2000.
        if (enc.shouldEncodeElementDefault(descriptor, 0) ||
            value.bandwidthEstimateWeightLimit != 2000
        ) {
            enc.encodeIntElement(descriptor, 0, value.bandwidthEstimateWeightLimit)
        }
        enc.endStructure(descriptor)
    }
}
