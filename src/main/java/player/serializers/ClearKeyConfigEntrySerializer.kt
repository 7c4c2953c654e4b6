/*
 * Serializes a ClearKeyConfigEntry as a required string key and an optional, nullable kid.
 * Decoding accepts the two fields in either order, fails if key never arrived, and treats an
 * absent kid as null. Encoding always writes key, and writes kid only when it is non-null or the
 * format wants default values written.
 */
package player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfigEntry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException

internal object ClearKeyConfigEntrySerializer : KSerializer<ClearKeyConfigEntry> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.drm.ClearKeyConfigEntry", null, 2).apply {
    addElement("key", false)
    // kid is optional, which matches the null that deserialize applies when it is absent and the
    // null that serialize may omit.
    addElement("kid", true)
  }

  override fun deserialize(decoder: Decoder): ClearKeyConfigEntry {
    val dec = decoder.beginStructure(descriptor)
    var bitMask0 = 0
    var i0: String? = null
    var i1: String? = null
    var loop = true
    while (loop) {
      when (val index = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> loop = false
        0 -> {
          i0 = dec.decodeStringElement(descriptor, index)
          bitMask0 = bitMask0 or 1
        }
        1 -> {
          i1 = dec.decodeNullableSerializableElement(descriptor, index, String.serializer(), i1)
          bitMask0 = bitMask0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Only bit 1 (key) is required. A mask of 2 means only kid arrived, so decoding fails. A mask
    // of 1 means kid was absent, so it is set to null.
    if (bitMask0 and 1 != 1) throwMissingFieldException(bitMask0, 1, descriptor)
    else if (bitMask0 and 2 == 0) i1 = null
    // The mask check above guarantees that key was decoded, so i0 is non-null here.
    return ClearKeyConfigEntry(i0!!, i1)
  }

  override fun serialize(encoder: Encoder, value: ClearKeyConfigEntry) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.key)
    output.let {
      if (it.shouldEncodeElementDefault(descriptor, 1) || value.kid != null) it.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.kid)
    }
    output.endStructure(descriptor)
  }
}
