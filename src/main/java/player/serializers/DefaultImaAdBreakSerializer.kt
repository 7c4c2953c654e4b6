package player.serializers

import ima.ads.AdTagItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultImaAdBreakSerializer : KSerializer<AdTagItem> {
  /**
   * Reuses the surrogate's descriptor so the written shape matches what the surrogate serializer
   * emits.
   */
  override val descriptor: SerialDescriptor = DefaultImaAdBreakSurrogate.serializer().descriptor

  /**
   * Only encoding is supported; any attempt to decode this type throws.
   */
  override fun deserialize(decoder: Decoder): AdTagItem {
    throw NotImplementedError("Deserializing DefaultImaAdBreak is not implemented")
  }

  override fun serialize(encoder: Encoder, value: AdTagItem) {
    // Renames fields to the surrogate's names, for example position becomes startTime and
    // primaryTag becomes adTag.
    val surrogate = DefaultImaAdBreakSurrogate(
      minDuration = value.minDuration,
      id = value.adId,
      duration = value.duration,
      adTagsAlternative = value.fallbackTags,
      startTime = value.position,
      maxDuration = value.maxDuration,
      adTag = value.primaryTag,
      index = value.index,
      adTags = value.followingItems
    )
    encoder.encodeSerializableValue(DefaultImaAdBreakSurrogate.serializer(), surrogate)
  }
}
