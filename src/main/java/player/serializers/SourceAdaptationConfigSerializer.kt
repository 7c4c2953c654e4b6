/*
 * Converts SourceAdaptationConfig to and from a structure with one optional, nullable Float,
 * bandwidthFractionAvailableToUse, at index 0. Decoding loops over element indices until the
 * decoder reports completion, and absent input yields null. Encoding skips a null value unless the
 * format requests defaults. The same descriptor is passed to beginStructure, to each element call
 * and to endStructure.
 */
package player.serializers

import com.bitmovin.player.api.source.SourceAdaptationConfig
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object SourceAdaptationConfigSerializer : KSerializer<SourceAdaptationConfig> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.bitmovin.player.api.source.SourceAdaptationConfig",
            null,
            1
        ).apply {
            // Optional, so input without this key is accepted rather than reported as a missing
            // field.
            addElement(
                "bandwidthFractionAvailableToUse",
                isOptional = true
            )
        }

    override fun deserialize(decoder: Decoder): SourceAdaptationConfig {
        var bandwidthFractionAvailableToUse: Float? = null
        var useDefaultForBandwidthFractionAvailableToUse = false
        with(decoder.beginStructure(descriptor)) {
            with(this) {
                while (true) {
                    val i = decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        0 -> {
                            // The nullable element call accepts either a number or an explicit
                            // null. Any index besides 0 throws UnknownFieldException.
                            bandwidthFractionAvailableToUse = decodeNullableSerializableElement(
                                descriptor,
                                0,
                                Float.serializer(),
                                bandwidthFractionAvailableToUse
                            )
                            useDefaultForBandwidthFractionAvailableToUse = true
                        }

                        else -> throw UnknownFieldException(i)
                    }
                }
            }

            endStructure(descriptor)
        }
        // When the field was never seen, the flag is false and null is passed, which equals the
        // variable's initial value, so both paths give null.
        return SourceAdaptationConfig(
            bandwidthFractionAvailableToUse = if (useDefaultForBandwidthFractionAvailableToUse) bandwidthFractionAvailableToUse else null
        )
    }

    override fun serialize(encoder: Encoder, value: SourceAdaptationConfig) {
        with(encoder.beginStructure(descriptor)) {
            val bandwidthFractionAvailableToUse = value.bandwidthFractionAvailableToUse
            // Example: with defaults off, a null value writes nothing while 0.8f is always
            // written; the decoder above maps both the omitted key and an explicit null back to
            // null.
            if (shouldEncodeElementDefault(descriptor, 0) || bandwidthFractionAvailableToUse != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    Float.serializer(),
                    bandwidthFractionAvailableToUse
                )
            }
            endStructure(descriptor)
        }
    }
}
