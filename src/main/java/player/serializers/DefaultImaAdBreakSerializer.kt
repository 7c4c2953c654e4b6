/*
 * Encodes an AdTagItem by mapping its fields onto a DefaultImaAdBreakSurrogate and handing that to
 * the surrogate's serializer, whose descriptor this object also reports. Only the encode direction
 * works. deserialize always throws NotImplementedError, so this serializer can produce output but
 * cannot read input.
 */
package player.serializers

import ima.ads.AdTagItem
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DefaultImaAdBreakSerializer : KSerializer<AdTagItem> {
  override val descriptor: SerialDescriptor = DefaultImaAdBreakSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): AdTagItem {
    throw NotImplementedError("Deserializing DefaultImaAdBreak is not implemented")
  }

  override fun serialize(encoder: Encoder, value: AdTagItem) {
    // Renames fields to the surrogate's names, for example duration becomes scheduleTime and
    // primaryTag becomes tag.
    val surrogate = DefaultImaAdBreakSurrogate(
      replaceContentDuration = value.minDuration,
      id = value.id,
      scheduleTime = value.duration,
      fallbackTags = value.fallbackTags,
      position = value.position,
      skippableAfter = value.maxDuration,
      tag = value.primaryTag,
      currentFallbackIndex = value.index,
      ads = value.followingItems
    )
    // The surrogate's serializer does the actual field writing, so output names and order follow
    // the surrogate rather than AdTagItem.
    encoder.encodeSerializableValue(DefaultImaAdBreakSurrogate.serializer(), surrogate)
  }
}
