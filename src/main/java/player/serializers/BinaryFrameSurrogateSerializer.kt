/*
 * Serializes BinaryFrameSurrogate in the shape the serialization plugin generates. The descriptor
 * declares three required elements: data, id and type. The encoder writes them in index order, and
 * the decoder accepts them in any order, then checks that all three arrived. Passing this to the
 * descriptor lets it obtain the element serializers from childSerializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package player.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BinaryFrameSurrogateSerializer : GeneratedSerializer<BinaryFrameSurrogate> {

  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.BinaryFrameSurrogate", this, 3).also {
    it.addElement("data", false)
    it.addElement("id", false)
    it.addElement("type", false)
  }

  /**
   * id is nullable on the surrogate but is written as a plain string, so value.id must be non-null
   * here or !! throws.
   */
  override fun serialize(encoder: Encoder, value: BinaryFrameSurrogate) {
    encoder.encodeStructure(descriptor) {
      encodeSerializableElement(descriptor, 0, ByteArraySerializer(), value.data)
      encodeStringElement(descriptor, 1, value.id!!)
      encodeStringElement(descriptor, 2, value.type)
    }
  }

  override fun deserialize(decoder: Decoder): BinaryFrameSurrogate {
    // Bits 1, 2 and 4 record which of data, id and type were read.
    var state = 0
    var data: ByteArray? = null
    var id: String? = null
    var type: String? = null

    // Elements may arrive in any order. For example, type then data with no id gives state 4 or 1
    // = 5, and 5 and 7 is 5, so the check below reports id as missing.
    decoder.decodeStructure(descriptor) {
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          0 -> {
            data = decodeSerializableElement(
              descriptor,
              0,
              ByteArraySerializer(),
              data
            )
            state = state or 1
          }
          1 -> {
            id = decodeStringElement(descriptor, 1)
            state = state or 2
          }
          2 -> {
            type = decodeStringElement(descriptor, 2)
            state = state or 4
          }
          else -> throw UnknownFieldException(index)
        }
      }
      Unit
    }

    // All three elements are required: 7 is all three bits set.
    if (state and 7 != 7) throwMissingFieldException(state, 7, descriptor)
    return BinaryFrameSurrogate(data!!, id, type!!)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

  /**
   * Lists the element serializers in index order, matching the three addElement calls; id appears
   * as a non-nullable String, the form in which it is written.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ByteArraySerializer(), String.serializer(), String.serializer())
}
