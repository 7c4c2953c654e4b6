/*
 * Reads and writes LowLatencyConfig as a structure with three optional elements. Decoding fills in
 * fixed defaults for absent elements, and encoding leaves out values equal to those defaults. The
 * defaults appear in both methods: 5.0, a synchronization config of 1.2f for catch-up and one of
 * 0.95f for fallback. They must stay identical in both places, or an omitted value would come back
 * different from what was written.
 */
package player.serializers

import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
internal object LowLatencyConfigSerializer : KSerializer<LowLatencyConfig> {

    /**
     * The null second argument means no generated serializer backs this descriptor. The true flag
     * marks each element optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencyConfig", null, 3).apply {
            addElement("targetLatency", true)
            addElement("catchupConfig", true)
            addElement("fallbackConfig", true)
        }

    override fun deserialize(decoder: Decoder): LowLatencyConfig {
        var targetLatency = 0.0
        var catchupConfig: LowLatencySynchronizationConfig? = null
        var fallbackConfig: LowLatencySynchronizationConfig? = null

        val struct = descriptor
        val composite = decoder.beginStructure(struct)
        var hasValuesMask = 0

        while (true) {
            val index = composite.decodeElementIndex(struct)
            // -1 is the value of CompositeDecoder.DECODE_DONE, so this ends the element loop.
            if (index == -1) {
                break
            }
            when (index) {
                0 -> {
                    targetLatency = composite.decodeDoubleElement(struct, 0)
                    hasValuesMask = hasValuesMask or 1
                }
                1 -> {
                    // Synchronization configs use a contextual serializer, so a serializer for
                    // LowLatencySynchronizationConfig must be registered in the format's
                    // serializers module.
                    catchupConfig = composite.decodeSerializableElement(
                        struct,
                        1,
                        ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                        catchupConfig
                    )
                    hasValuesMask = hasValuesMask or 2
                }
                2 -> {
                    fallbackConfig = composite.decodeSerializableElement(
                        struct,
                        2,
                        ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                        fallbackConfig
                    )
                    hasValuesMask = hasValuesMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(struct)
        // Each bit tells whether its element was present. For example, input with only
        // targetLatency 3.0 gives mask 1, so the result is 3.0 with both synchronization configs
        // at their defaults. The non-null assertions run only when that element was decoded.
        val resolvedTargetLatency = if (hasValuesMask and 1 != 0) targetLatency else 5.0
        val resolvedCatchupConfig = if (hasValuesMask and 2 != 0) catchupConfig!! else LowLatencySynchronizationConfig(1.2f)
        val finalFallbackConfig = if (hasValuesMask and 4 != 0) fallbackConfig!! else LowLatencySynchronizationConfig(0.95f)

        return LowLatencyConfig(resolvedTargetLatency, resolvedCatchupConfig, finalFallbackConfig)
    }

    override fun serialize(encoder: Encoder, value: LowLatencyConfig) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)

        // An element is written when the format asks for defaults or when the value differs from
        // the default. With defaults off, a targetLatency of 5.0 is skipped, and decoding restores
        // it through the unset bit.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.targetLatency != 5.0) {
            composite.encodeDoubleElement(desc, 0, value.targetLatency)
        }
        // The value is compared by != with a freshly built config, so this check depends on how
        // LowLatencySynchronizationConfig defines equality.
        if (composite.shouldEncodeElementDefault(desc, 1) || value.catchupConfig != LowLatencySynchronizationConfig(1.2f)) {
            composite.encodeSerializableElement(
                desc,
                1,
                ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                value.catchupConfig
            )
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.fallbackConfig != LowLatencySynchronizationConfig(0.95f)) {
            composite.encodeSerializableElement(
                desc,
                2,
                ContextualSerializer(LowLatencySynchronizationConfig::class, null, emptyArray()),
                value.fallbackConfig
            )
        }

        composite.endStructure(desc)
    }
}
