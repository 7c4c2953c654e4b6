/*
 * Converts the error event to and from a structure of two required elements: a code handled by
 * PlayerErrorCodeSerializer and a plain string message. Decoding records each element it sees as a
 * bit in bitMask0. After the structure ends, it compares the mask with 0x3 and fails on any
 * missing element. The third constructor argument of ErrorEvent is not part of the structure: it
 * is never encoded and is null in every decoded event.
 */
package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.error.ErrorCategory
import player.event.ErrorEvent

/**
 * Custom serializer implementation for the Error event.
 */
@OptIn(InternalSerializationApi::class)
internal object ErrorSerializer : KSerializer<ErrorEvent> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.Error",
    null,
    2,
  ).apply {
    addElement("code", false)
    addElement("message", false)
  }

  override fun deserialize(decoder: Decoder): ErrorEvent {
    val composite = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var code: ErrorCategory? = null
    var message: String? = null
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          code = composite.decodeSerializableElement(
            descriptor,
            index,
            PlayerErrorCodeSerializer,
            code,
          )
          // Bit i marks element i as seen: code sets bit 0 (0x1) and message sets bit 1 (0x2).
          bitMask0 = bitMask0 or (1 shl index)
        }
        1 -> {
          message = composite.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or (1 shl index)
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    // Example: input with only message gives bitMask0 = 0x2, and 0x2 and 0x3 = 0x2, so the
    // exception reports code as missing.
    if (bitMask0 and 0x3 != 0x3) {
      throwMissingFieldException(bitMask0, 0x3, descriptor)
    }
    return ErrorEvent(
      code = code!!,
      message = message!!,
      null,
    )
  }

  override fun serialize(encoder: Encoder, value: ErrorEvent) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeSerializableElement(
      descriptor,
      0,
      PlayerErrorCodeSerializer,
      value.code,
    )
    composite.encodeStringElement(
      descriptor,
      1,
      value.message,
    )
    composite.endStructure(descriptor)
  }
}
