/*
 * Converts the metadata event to and from a structure with two required elements. The first is a
 * MetadataInfo handled by a contextual serializer found at runtime in the serializers module, and
 * the second is a string type. Decoding loops over element indices, marks each element read as a
 * bit in bitMask0, and throws after ending the structure if either bit is missing. Encoding writes
 * both elements in index order.
 */
package player.serializers

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.MetadataEvent
import player.metadata.MetadataInfo

/**
 * Custom serializer implementation for the Metadata event.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object MetadataSerializer : KSerializer<MetadataEvent> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.Metadata",
    null,
    2,
  ).apply {
    addElement("metadata", false)
    addElement("type", false)
  }

  override fun deserialize(decoder: Decoder): MetadataEvent {
    val composite = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var metadata: MetadataInfo? = null
    var type: String? = null
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          metadata = composite.decodeSerializableElement(
            descriptor,
            index,
            ContextualSerializer(MetadataInfo::class, null, arrayOf()),
            metadata,
          )
          // Sets bit 0 (0x1) for metadata. Type sets bit 1 (0x2), so a complete input reaches 0x3.
          bitMask0 = bitMask0 or (1 shl index)
        }
        1 -> {
          type = composite.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or (1 shl index)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Example: input holding only metadata leaves bitMask0 = 0x1, and 0x1 and 0x3 = 0x1, not 0x3,
    // so type is reported missing. Because of this check, the !! calls below are reached only when
    // both values are set.
    if (bitMask0 and 0x3 != 0x3) {
      throwMissingFieldException(bitMask0, 0x3, descriptor)
    }
    return MetadataEvent(
      metadata = metadata!!,
      type = type!!,
    )
  }

  override fun serialize(encoder: Encoder, value: MetadataEvent) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeSerializableElement(
      descriptor,
      0,
      ContextualSerializer(MetadataInfo::class, null, arrayOf()),
      value.metadata,
    )
    composite.encodeStringElement(
      descriptor,
      1,
      value.type,
    )
    composite.endStructure(descriptor)
  }
}
