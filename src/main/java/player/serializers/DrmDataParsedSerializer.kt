/*
 * Converts the DRM-data-parsed event to and from a structure with one required element, the parsed
 * DRM data. The data goes through a contextual serializer looked up for DrmData at runtime, so a
 * serializer for it must be registered in the module that the encoder or decoder uses. Decoding
 * reads indices until completion, rejects unknown ones, and fails if the data never appeared.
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
import player.drm.DrmData
import player.event.DrmDataParsed

/**
 * Custom serializer implementation for the DrmDataParsed event.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object DrmDataParsedSerializer : KSerializer<DrmDataParsed> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
    "com.bitmovin.player.api.event.SourceEvent.DrmDataParsed",
    null,
    1,
  ).apply {
    addElement("data", false)
  }

  override fun deserialize(decoder: Decoder): DrmDataParsed {
    val composite = decoder.beginStructure(descriptor)
    // Presence is tracked in its own flag rather than by testing data for null, which keeps the
    // missing-field check independent of the decoded value.
    var decodedData = false
    var data: DrmData? = null
    loop@ while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          decodedData = true
          data = composite.decodeSerializableElement(
            descriptor,
            index,
            ContextualSerializer(DrmData::class, null, arrayOf()),
            data,
          )
        }
        else -> throw UnknownFieldException(index)
      }
    }
    composite.endStructure(descriptor)
    if (!decodedData) throwMissingFieldException(0, 1, descriptor)
    // data!! relies on the check above, which throws before this line whenever element 0 was
    // absent.
    return DrmDataParsed(data!!)
  }

  override fun serialize(encoder: Encoder, value: DrmDataParsed) {
    val composite = encoder.beginStructure(descriptor)
    composite.encodeSerializableElement(
      descriptor, 0, ContextualSerializer(DrmData::class, null, arrayOf()), value.data
    )
    composite.endStructure(descriptor)
  }
}
