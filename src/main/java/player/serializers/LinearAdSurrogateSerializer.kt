/*
 * Reads and writes LinearAdSurrogate as a ten-field structure covering width, height, linearity,
 * id, media and click-through URLs, size data, duration, skip offset and UI configuration. Every
 * element is required on input, even those whose value may be null. Decoding tracks which elements
 * arrived in a ten-bit mask before building the surrogate. The serializers for the AdSize and
 * LinearAdUiConfig fields come from entries 6 and 9 of LinearAdSurrogate's `$childSerializers`.
 * childSerializers, deserialize and serialize all read those same entries, so the three stay in
 * step.
 */
package player.serializers

import ads2.AdSize
import ads2.LinearAdUiConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object LinearAdSurrogateSerializer : GeneratedSerializer<LinearAdSurrogate> {
  /**
   * The element order here fixes indices 0 to 9, which the when branches, childSerializers and
   * serialize rely on. Passing this lets the descriptor take element descriptors from
   * childSerializers.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.LinearAdSurrogate", this, 10).apply {
    addElement("width", false)
    addElement("height", false)
    addElement("isLinear", false)
    addElement("id", false)
    addElement("mediaFileUrl", false)
    addElement("clickThroughUrl", false)
    addElement("data", false)
    addElement("duration", false)
    addElement("skippableAfter", false)
    addElement("uiConfig", false)
  }

  /**
   * Entries 3 to 6, 8 and 9 are wrapped with nullable because the matching properties accept null.
   * Entries 0, 1, 2 and 7 are plain primitives.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Int.serializer(),
    Int.serializer(),
    Boolean.serializer(),
    String.serializer().nullable,
    String.serializer().nullable,
    String.serializer().nullable,
    LinearAdSurrogate.`$childSerializers`[6].value.nullable,
    Double.serializer(),
    Double.serializer().nullable,
    LinearAdSurrogate.`$childSerializers`[9].value.nullable
  )

  override fun deserialize(decoder: Decoder): LinearAdSurrogate {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    // Primitive locals start at placeholder values; the mask, not these values, decides whether a
    // field was actually read.
    var i0 = 0
    var i1 = 0
    var i2 = false
    var i3: String? = null
    var i4: String? = null
    var i5: String? = null
    var i6: AdSize? = null
    var i7 = 0.0
    var i8: Double? = null
    var i9: LinearAdUiConfig? = null
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeIntElement(descriptor, index)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          i1 = dec.decodeIntElement(descriptor, index)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          i2 = dec.decodeBooleanElement(descriptor, index)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          i3 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i3)
          bitMask0 = bitMask0 or 8
        }
        4 -> {
          i4 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i4)
          bitMask0 = bitMask0 or 16
        }
        5 -> {
          i5 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i5)
          bitMask0 = bitMask0 or 32
        }
        6 -> {
          i6 = dec.decodeNullableSerializableElement(descriptor, index, LinearAdSurrogate.`$childSerializers`[6].value, i6)
          bitMask0 = bitMask0 or 64
        }
        7 -> {
          i7 = dec.decodeDoubleElement(descriptor, index)
          bitMask0 = bitMask0 or 128
        }
        8 -> {
          i8 = dec.decodeNullableSerializableElement(descriptor, index, Double.serializer(), i8)
          bitMask0 = bitMask0 or 256
        }
        9 -> {
          i9 = dec.decodeNullableSerializableElement(descriptor, index, LinearAdSurrogate.`$childSerializers`[9].value, i9)
          bitMask0 = bitMask0 or 512
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // 1023 is ten set bits, one per element. Input lacking only skippableAfter gives 1023 minus
    // 256, which is 767, so decoding fails even though null would be accepted for that field.
    if (bitMask0 and 1023 != 1023) throwMissingFieldException(bitMask0, 1023, descriptor)
    // No assertions are needed here, because every constructor argument is either primitive or
    // nullable.
    return LinearAdSurrogate(i0, i1, i2, i3, i4, i5, i6, i7, i8, i9)
  }

  override fun serialize(encoder: Encoder, value: LinearAdSurrogate) {
    val output = encoder.beginStructure(descriptor)
    output.encodeIntElement(descriptor, 0, value.width)
    output.encodeIntElement(descriptor, 1, value.height)
    output.encodeBooleanElement(descriptor, 2, value.isLinear)
    output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.id)
    output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.mediaFileUrl)
    output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.clickThroughUrl)
    // data and uiConfig are written with the same `$childSerializers` entries that deserialize
    // reads with, so encoded output decodes back through the same serializers.
    output.encodeNullableSerializableElement(descriptor, 6, LinearAdSurrogate.`$childSerializers`[6].value, value.data)
    output.encodeDoubleElement(descriptor, 7, value.duration)
    output.encodeNullableSerializableElement(descriptor, 8, Double.serializer(), value.skippableAfter)
    output.encodeNullableSerializableElement(descriptor, 9, LinearAdSurrogate.`$childSerializers`[9].value, value.uiConfig)
    output.endStructure(descriptor)
  }

  /**
   * Empty because LinearAdSurrogate takes no type parameters.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
