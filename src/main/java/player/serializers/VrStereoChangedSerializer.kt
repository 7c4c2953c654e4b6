/*
 * Converts a VrStereoChanged event to and from a structure with one required boolean element,
 * stereo.
 */
package player.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import player.event.VrStereoChanged

object VrStereoChangedSerializer : KSerializer<VrStereoChanged> {
  override val descriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.PlayerEvent.VrStereoChanged",
    null,
    1
  ).also {
    it.addElement("stereo", false)
  }

  override fun deserialize(decoder: Decoder): VrStereoChanged {
    var index = 0
    var set = 0
    // false is only a placeholder for the local. It is never returned unless stereo was decoded,
    // because a missing element fails the check below.
    var stereo = false
    decoder.beginStructure(descriptor).also {
      while (true) {
        index = it.decodeElementIndex(descriptor)
        when (index) {
          -1 -> break
          0 -> {
            stereo = it.decodeBooleanElement(descriptor, 0)
            set = 1
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }.endStructure(descriptor)

    // set becomes 1 only after stereo was read, so input such as {} throws a missing-field error.
    if (1 != set) {
      throwMissingFieldException(set, 1, descriptor)
    }

    return VrStereoChanged(stereo)
  }

  override fun serialize(encoder: Encoder, value: VrStereoChanged) {
    encoder.beginStructure(descriptor).also {
      it.encodeBooleanElement(descriptor, 0, value.stereo)
    }.endStructure(descriptor)
  }
}
