/*
 * Converts AdaptationConfig to and from a structure of five fields by hand with
 * kotlinx.serialization. Every field is optional. deserialize records in a bitmask which indexes
 * it read and puts a default in place of each missing one. serialize leaves out any field equal to
 * that same default, unless the format asks for defaults. The defaults in the two methods must
 * match, or a value left out on write would come back different on read.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package player.serializers

import com.bitmovin.player.api.media.AdaptationConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AdaptationConfigSerializer : KSerializer<AdaptationConfig> {

    /**
     * The element order here fixes the indexes 0 to 4 that both methods use; reordering it changes
     * which field each index means.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.bitmovin.player.api.media.AdaptationConfig") {
            element<Long?>("initialBandwidthEstimateOverride", isOptional = true)
            element<Int>("maxSelectableVideoBitrate", isOptional = true)
            element<Boolean>("allowRebuffering", isOptional = true)
            element<Boolean>("preload", isOptional = true)
            element<Float>("qualityStabilityBalance", isOptional = true)
        }

    override fun deserialize(decoder: Decoder): AdaptationConfig {
        val composite = decoder.beginStructure(descriptor)
        var loop = true
        // Bit n of seen is set once element n is decoded; for example, reading only elements 1 and
        // 4 gives 2 or 16 = 18.
        var seen = 0
        var initialBandwidthEstimateOverride: Long? = null
        var maxSelectableVideoBitrate = 0
        var allowRebuffering = false
        var preload = false
        var qualityStabilityBalance = 0.0f

        while (loop) {
            // The decoder may return indexes in any order and skip absent ones; DECODE_DONE is the
            // only exit from the loop.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The value read so far is passed as the previous value, so a repeated key
                    // decodes against what was read before.
                    initialBandwidthEstimateOverride = composite.decodeNullableSerializableElement(
                        descriptor, 0, Long.serializer(), initialBandwidthEstimateOverride
                    )
                    seen = seen or 1
                }
                1 -> {
                    maxSelectableVideoBitrate = composite.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    allowRebuffering = composite.decodeBooleanElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    preload = composite.decodeBooleanElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    qualityStabilityBalance = composite.decodeFloatElement(descriptor, 4)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // For example, with only qualityStabilityBalance present seen is 16, so that value is kept
        // and the other four become null, AdaptationConfig.f, true and AdaptationConfig.g.
        composite.endStructure(descriptor)

        // elements that were not read fall back to their defaults
        return AdaptationConfig(
            if ((seen and 1) == 0) null else initialBandwidthEstimateOverride,
            if ((seen and 2) == 0) AdaptationConfig.f else maxSelectableVideoBitrate,
            if ((seen and 4) == 0) true else allowRebuffering,
            if ((seen and 8) == 0) AdaptationConfig.g else preload,
            if ((seen and 0x10) == 0) 0.5f else qualityStabilityBalance
        )
    }

    override fun serialize(encoder: Encoder, value: AdaptationConfig) {
        val composite = encoder.beginStructure(descriptor)

        val initialBandwidthEstimateOverride = value.initialBandwidthEstimateOverride
        // A null override matches the default and is written only when the encoder asks for
        // defaults; any non-null value is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || initialBandwidthEstimateOverride != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, Long.serializer(), initialBandwidthEstimateOverride)
        }

        val maxSelectableVideoBitrate = value.maxSelectableVideoBitrate
        if (composite.shouldEncodeElementDefault(descriptor, 1) || maxSelectableVideoBitrate != AdaptationConfig.f) {
            composite.encodeIntElement(descriptor, 1, maxSelectableVideoBitrate)
        }

        val allowRebuffering = value.allowRebuffering
        // allowRebuffering defaults to true, so only false is written unless defaults are
        // requested.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || !allowRebuffering) {
            composite.encodeBooleanElement(descriptor, 2, allowRebuffering)
        }

        val preload = value.preload
        if (composite.shouldEncodeElementDefault(descriptor, 3) || preload != AdaptationConfig.g) {
            composite.encodeBooleanElement(descriptor, 3, preload)
        }

        val qualityStabilityBalance = value.qualityStabilityBalance
        // The float is compared with compareTo; for example 0.5f is skipped by default while 0.6f
        // is written.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || qualityStabilityBalance.compareTo(0.5f) != 0) {
            composite.encodeFloatElement(descriptor, 4, qualityStabilityBalance)
        }

        // endStructure closes the structure opened above, so every element write must come before
        // it.
        composite.endStructure(descriptor)
    }
}
