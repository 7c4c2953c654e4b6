/*
 * Reads and writes EventMessageSurrogate as a six-field structure: scheme URI, value, a nullable
 * duration in milliseconds, a numeric id, raw message bytes and a type string. The descriptor,
 * childSerializers and both methods use the same index order, 0 through 5, and every field is
 * required on input. Decoding gathers the fields in any order into locals and a bit mask before it
 * constructs the surrogate. Encoding writes every field in index order.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object EventMessageSurrogateSerializer : GeneratedSerializer<EventMessageSurrogate> {
  /**
   * The descriptor receives this serializer so that it can take element descriptors from
   * childSerializers. The element count of 6 must match both arrays and the when branches.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.EventMessageSurrogate", this, 6).apply {
    addElement("schemeIdUri", false)
    addElement("value", false)
    addElement("durationMs", false)
    addElement("id", false)
    addElement("messageData", false)
    addElement("type", false)
  }

  /**
   * Index 2 is the only nullable entry, which matches durationMs accepting null.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer(),
    String.serializer(),
    Long.serializer().nullable,
    Long.serializer(),
    ByteArraySerializer(),
    String.serializer()
  )

  override fun deserialize(decoder: Decoder): EventMessageSurrogate {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var i0: String? = null
    var i1: String? = null
    var i2: Long? = null
    // i3 is a primitive Long, so it cannot show absence; bit 8 in the mask does that instead.
    var i3 = 0L
    var i4: ByteArray? = null
    var i5: String? = null
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          i1 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          i2 = dec.decodeNullableSerializableElement(descriptor, index, Long.serializer(), i2)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          i3 = dec.decodeLongElement(descriptor, index)
          bitMask0 = bitMask0 or 8
        }
        4 -> {
          i4 = dec.decodeSerializableElement(descriptor, index, ByteArraySerializer(), i4)
          bitMask0 = bitMask0 or 16
        }
        5 -> {
          i5 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 32
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // All six bits must be set, since 63 is 1+2+4+8+16+32. A message lacking only durationMs
    // leaves a mask of 59, so decoding fails even though that field accepts null.
    if (bitMask0 and 63 != 63) throwMissingFieldException(bitMask0, 63, descriptor)
    // After the mask check, every required local has been assigned, so the non-null assertions
    // hold.
    return EventMessageSurrogate(i0!!, i1!!, i2, i3, i4!!, i5!!)
  }

  override fun serialize(encoder: Encoder, value: EventMessageSurrogate) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.schemeIdUri)
    output.encodeStringElement(descriptor, 1, value.value)
    output.encodeNullableSerializableElement(descriptor, 2, Long.serializer(), value.durationMs)
    output.encodeLongElement(descriptor, 3, value.id)
    output.encodeSerializableElement(descriptor, 4, ByteArraySerializer(), value.messageData)
    output.encodeStringElement(descriptor, 5, value.type)
    output.endStructure(descriptor)
  }

  /**
   * Returns no serializers because the surrogate has no type parameters.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
