/*
 * Converts BandwidthMeterType.Experimental to and from a structure of three optional fields, each
 * read and written by its fixed index in the descriptor. Decoding gathers whatever fields arrive
 * into nullable locals and fills the others with defaults. Encoding leaves out any field equal to
 * that same default unless the format asks for defaults. The default values in both methods must
 * therefore stay identical, or a round trip will change the value.
 */
package player.serializers

import com.bitmovin.player.api.BandwidthEstimationMode
import com.bitmovin.player.api.BandwidthMeterType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The opt-in is needed because PluginGeneratedSerialDescriptor and UnknownFieldException belong to
 * the internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal object BandwidthMeterExperimentalSerializer : KSerializer<BandwidthMeterType.Experimental> {
    /**
     * The order of the addElement calls fixes indices 0, 1 and 2, and both methods switch on these
     * indices, so reordering the elements breaks both directions.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.BandwidthMeterType.Experimental", null, 3
    ).apply {
        addElement("bandwidthEstimationMode", isOptional = true)
        addElement("minBytesTransferred", isOptional = true)
        addElement("usePreloadHintsForBandwidthEstimation", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): BandwidthMeterType.Experimental {
        var bandwidthEstimationMode: BandwidthEstimationMode? = null
        var minBytesTransferred: Long? = null
        var usePreloadHintsForBandwidthEstimation: Boolean? = null

        decoder.decodeStructure(descriptor) {
            var done = false
            while (!done) {
                // Fields may arrive in any order or not at all. DECODE_DONE ends the loop, and any
                // index outside 0..2 fails with UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    // The mode is polymorphic, so its concrete subtype is chosen by the format's
                    // polymorphic handling rather than by this serializer.
                    0 -> bandwidthEstimationMode = decodeSerializableElement(
                        descriptor, 0,
                        PolymorphicSerializer(BandwidthEstimationMode::class),
                        bandwidthEstimationMode
                    )
                    1 -> minBytesTransferred = decodeLongElement(descriptor, 1)
                    2 -> usePreloadHintsForBandwidthEstimation = decodeBooleanElement(descriptor, 2)
                    CompositeDecoder.DECODE_DONE -> done = true
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Absent fields become a new SlidingPercentile mode, 512 * 1024 = 524288 bytes and false,
        // which are the same values that serialize omits.
        return BandwidthMeterType.Experimental(
            bandwidthEstimationMode ?: BandwidthEstimationMode.SlidingPercentile(),
            minBytesTransferred ?: (512 * 1024L),
            usePreloadHintsForBandwidthEstimation ?: false,
        )
    }

    override fun serialize(encoder: Encoder, value: BandwidthMeterType.Experimental) {
        encoder.encodeStructure(descriptor) {
            val bandwidthEstimationMode = value.bandwidthEstimationMode
            // Whether an equal-valued mode is skipped depends on how that mode class implements
            // equals when compared with a new SlidingPercentile().
            if (shouldEncodeElementDefault(descriptor, 0) || bandwidthEstimationMode != BandwidthEstimationMode.SlidingPercentile()) {
                encodeSerializableElement(
                    descriptor, 0,
                    PolymorphicSerializer(BandwidthEstimationMode::class),
                    bandwidthEstimationMode
                )
            }

            val minBytesTransferred = value.minBytesTransferred
            // For example, 524288 is skipped unless defaults are requested, while 1048576 is
            // always written.
            if (shouldEncodeElementDefault(descriptor, 1) || minBytesTransferred != (512 * 1024).toLong()) {
                encodeLongElement(descriptor, 1, minBytesTransferred)
            }

            val usePreloadHintsForBandwidthEstimation = value.usePreloadHintsForBandwidthEstimation
            // Because false is the default, the flag is written only when it is true or when
            // defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 2) || usePreloadHintsForBandwidthEstimation) {
                encodeBooleanElement(descriptor, 2, usePreloadHintsForBandwidthEstimation)
            }

        }
    }
}
