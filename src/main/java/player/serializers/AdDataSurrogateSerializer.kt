/*
 * Converts BitmovinAdDataSurrogate values to and from a four-element structure made of a nullable
 * string and three nullable ints, in the element order the descriptor fixes. Deserialize takes
 * elements in whatever order the decoder yields them. It records each index it sees as a bit in a
 * mask and rejects the input unless all four bits are set. Serialize always writes all four
 * elements, nulls included.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object AdDataSurrogateSerializer : GeneratedSerializer<BitmovinAdDataSurrogate> {
  /**
   * Every element is registered as non-optional, so a key whose value is null must still be
   * present in the input.
   */
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.json.serializers.BitmovinAdDataSurrogate",
    AdDataSurrogateSerializer,
    4
  ).also {
    it.addElement("mimeType", false)
    it.addElement("bitrate", false)
    it.addElement("minBitrate", false)
    it.addElement("maxBitrate", false)
  }

  /**
   * Element serializers in descriptor order, each wrapped as nullable to match the nullable
   * fields.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    Int.serializer().nullable,
    Int.serializer().nullable,
    Int.serializer().nullable
  )

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

  override fun deserialize(decoder: Decoder): BitmovinAdDataSurrogate {
    var index = 0
    var mask = 0
    var mimeType: String? = null
    var bitrate: Int? = null
    var minBitrate: Int? = null
    var maxBitrate: Int? = null
    decoder.beginStructure(descriptor).also {
      while (true) {
        index = it.decodeElementIndex(descriptor)
        when (index) {
          -1 -> break
          0 -> {
            mimeType = it.decodeNullableSerializableElement(descriptor, 0, String.serializer(), mimeType)
            mask = mask or 1
          }
          1 -> {
            bitrate = it.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), bitrate)
            mask = mask or 2
          }
          2 -> {
            minBitrate = it.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), minBitrate)
            mask = mask or 4
          }
          3 -> {
            maxBitrate = it.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), maxBitrate)
            mask = mask or 8
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }.endStructure(descriptor)

    // Bits 1, 2, 4 and 8 mark mimeType, bitrate, minBitrate and maxBitrate. Input that carries
    // only mimeType and bitrate gives mask 3, so 3 != 15 and the missing-field error reports the
    // two absent elements.
    if (15 != mask and 15) {
      throwMissingFieldException(mask, 15, descriptor)
    }

    return BitmovinAdDataSurrogate(mimeType, bitrate, minBitrate, maxBitrate)
  }

  override fun serialize(encoder: Encoder, value: BitmovinAdDataSurrogate) {
    encoder.beginStructure(descriptor).also {
      it.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.mimeType)
      it.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.bitrate)
      it.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.minBitrate)
      it.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.maxBitrate)
    }.endStructure(descriptor)
  }
}
