/*
 * Converts LiveConfig to and from a structure of four optional elements, each with a default that
 * both directions must agree on. The defaults are null for lowLatencyConfig, an empty list for
 * synchronization, -1.0 for liveEdgeOffset and -40.0 for minTimeShiftBufferDepth. Decoding sets
 * one bit in bitMask0 for each element it reads, then takes a value only if its bit is set and
 * falls back to the default otherwise. Encoding skips an element whose value equals its default
 * unless the encoder asks for defaults, so changing a default means changing it in both methods.
 */
package player.serializers

import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.live.LowLatencyConfig
import com.bitmovin.player.api.live.SynchronizationConfigEntry
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer implementation for LiveConfig. Elements holding their default values are only written when the
 * encoder asks for defaults.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object LiveConfigSerializer : KSerializer<LiveConfig> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.live.LiveConfig",
    null,
    4,
  ).apply {
    addElement("lowLatencyConfig", isOptional = true)
    addElement("synchronization", isOptional = true)
    addElement("liveEdgeOffset", isOptional = true)
    addElement("minTimeShiftBufferDepth", isOptional = true)
  }

  override fun deserialize(decoder: Decoder): LiveConfig {
    val composite = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var lowLatencyConfig: LowLatencyConfig? = null
    var tmpSynchronization: List<SynchronizationConfigEntry>? = null
    // These 0.0 starting values are never used, because each double is read back only when its bit
    // shows that it was decoded.
    var tmpLiveEdgeOffset: Double = 0.0
    var tmpMinTimeShiftBufferDepth: Double = 0.0
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          lowLatencyConfig = composite.decodeNullableSerializableElement(
            descriptor,
            index,
            ContextualSerializer(LowLatencyConfig::class, null, arrayOf()),
            lowLatencyConfig,
          )
          // An explicit null sets bit 0 just as a value does, so a decoded null cannot be told
          // apart from the absent case.
          bitMask0 = bitMask0 or (1 shl index)
        }
        1 -> {
          tmpSynchronization = composite.decodeSerializableElement(
            descriptor,
            index,
            ListSerializer(
              ContextualSerializer(
                SynchronizationConfigEntry::class,
                null,
                arrayOf(),
              ),
            ),
            tmpSynchronization,
          )
          bitMask0 = bitMask0 or (1 shl index)
        }
        2 -> {
          tmpLiveEdgeOffset = composite.decodeDoubleElement(descriptor, index)
          bitMask0 = bitMask0 or (1 shl index)
        }
        3 -> {
          tmpMinTimeShiftBufferDepth = composite.decodeDoubleElement(descriptor, index)
          bitMask0 = bitMask0 or (1 shl index)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Example: input holding only liveEdgeOffset = 5.0 gives bitMask0 = 0x4. The 0x4 test passes,
    // so liveEdgeOffset is 5.0, while the 0x1, 0x2 and 0x8 tests all give 0 and the other three
    // elements take their defaults.
    return LiveConfig(
      lowLatencyConfig = if ((bitMask0 and 0x1) == 0) {
        null
      } else {
        lowLatencyConfig
      },
      synchronization = if ((bitMask0 and 0x2) == 0) {
        emptyList()
      } else {
        // The bit being set means element 1 was decoded into a non-null list, which is what the !!
        // relies on.
        tmpSynchronization!!
      },
      liveEdgeOffset = if ((bitMask0 and 0x4) == 0) {
        -1.0
      } else {
        tmpLiveEdgeOffset
      },
      minTimeShiftBufferDepth = if ((bitMask0 and 0x8) == 0) {
        -40.0
      } else {
        tmpMinTimeShiftBufferDepth
      },
    )
  }

  override fun serialize(encoder: Encoder, value: LiveConfig) {
    val composite = encoder.beginStructure(descriptor)
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.lowLatencyConfig != null) {
      composite.encodeNullableSerializableElement(
        descriptor,
        0,
        ContextualSerializer(LowLatencyConfig::class, null, arrayOf()),
        value.lowLatencyConfig,
      )
    }
    // The comparison is structural, so any empty list counts as the default and is left out,
    // matching how decoding fills in an absent element.
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.synchronization != emptyList<SynchronizationConfigEntry>()) {
      composite.encodeSerializableElement(
        descriptor,
        1,
        ListSerializer(
          ContextualSerializer(
            SynchronizationConfigEntry::class,
            null,
            arrayOf(),
          ),
        ),
        value.synchronization,
      )
    }
    // A value of exactly -1.0 is omitted unless defaults are requested, and decoding restores it
    // from the missing bit.
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.liveEdgeOffset != -1.0) {
      composite.encodeDoubleElement(
        descriptor,
        2,
        value.liveEdgeOffset,
      )
    }
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.minTimeShiftBufferDepth != -40.0) {
      composite.encodeDoubleElement(
        descriptor,
        3,
        value.minTimeShiftBufferDepth,
      )
    }
    composite.endStructure(descriptor)
  }
}
