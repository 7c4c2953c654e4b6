/*
 * Reads and writes UrlLinkFrameSurrogate as a four-field structure of description, url, id and
 * type. All four fields are required on input, and description is the only one that may hold null.
 * Decoding collects the fields in any order under a four-bit mask, then calls the four-argument
 * constructor. Encoding writes all four fields in index order, so type is output even when it came
 * from the constructor's fixed tag.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object UrlLinkFrameSurrogateSerializer : GeneratedSerializer<UrlLinkFrameSurrogate> {
  /**
   * The index order here (description, url, id, type) must match childSerializers, the when
   * branches and serialize. Passing this lets element descriptors come from childSerializers.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.UrlLinkFrameSurrogate", this, 4).apply {
    addElement("description", false)
    addElement("url", false)
    addElement("id", false)
    addElement("type", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    String.serializer(),
    String.serializer(),
    String.serializer()
  )

  override fun deserialize(decoder: Decoder): UrlLinkFrameSurrogate {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var i0: String? = null
    var i1: String? = null
    var i2: String? = null
    var i3: String? = null
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i0)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          i1 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 2
        }
        2 -> {
          i2 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 4
        }
        3 -> {
          i3 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 8
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // 15 means bits 1, 2, 4 and 8 are all set. Input without type gives 7 and fails, because the
    // type element is not optional here.
    if (bitMask0 and 15 != 15) throwMissingFieldException(bitMask0, 15, descriptor)
    // The check above guarantees that url, id and type were assigned, so these assertions cannot
    // fail.
    return UrlLinkFrameSurrogate(i0, i1!!, i2!!, i3!!)
  }

  override fun serialize(encoder: Encoder, value: UrlLinkFrameSurrogate) {
    val output = encoder.beginStructure(descriptor)
    output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.description)
    output.encodeStringElement(descriptor, 1, value.url)
    output.encodeStringElement(descriptor, 2, value.id)
    output.encodeStringElement(descriptor, 3, value.type)
    output.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
