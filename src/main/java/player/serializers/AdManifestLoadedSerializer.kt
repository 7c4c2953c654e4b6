/*
 * Converts AdManifestLoaded events to and from a three-element structure with adConfig at index 0,
 * adBreak at 1 and downloadTime at 2. Decoding accepts elements in whatever order the decoder
 * reports them and marks each index it sees in a bit field. It builds the event only if both
 * adConfig and downloadTime arrived. Encoding always writes adConfig and downloadTime, but writes
 * adBreak only when it is non-null or the format asks for defaults. Timed and AdBreak both go
 * through contextual serializers that are given polymorphic fallbacks.
 */
package player.serializers

import Ie.ContextualSerializer
import Ie.KSerializer
import Ie.PolymorphicSerializer
import Ie.UnknownFieldException
import Le.CompositeDecoder
import Le.Decoder
import Le.Encoder
import ads2.AdBreak
import ads2.Timed
import app.functions.ValueHelpers
import player.event.AdManifestLoaded

object AdManifestLoadedSerializer : KSerializer<AdManifestLoaded> {
  override val descriptor =
    ValueHelpers.createConfiguredRequest(
      "com.bitmovin.player.api.event.PlayerEvent.AdManifestLoaded",
      null,
      3,
      "adConfig",
      false,
    ).also {
      // Marked optional, which is why decoding does not require index 1 to appear.
      it.addElement("adBreak", true)
      it.addElement("downloadTime", false)
    }

  override fun deserialize(decoder: Decoder): AdManifestLoaded {
    val desc = descriptor
    val decoder = decoder.beginStructure(desc)

    var bitField = 0
    var adBreak: AdBreak? = null
    var adConfig: Timed? = null
    var downloadTime: Long = 0

    var readElements = true
    while (readElements) {
      when (val index = decoder.decodeElementIndex(desc)) {
        CompositeDecoder.DECODE_DONE -> readElements = false
        0 -> {
          adConfig = decoder.decodeSerializableElement<Timed>(
            desc,
            index,
            ContextualSerializer(Timed::class, PolymorphicSerializer(Timed::class, arrayOf<Annotation>()), arrayOf()),
            adConfig,
          )
          bitField = bitField or 0x00000001
        }
        1 -> {
          adBreak = decoder.decodeNullableSerializableElement(
            desc,
            index,
            ContextualSerializer(AdBreak::class, Va.b_2.Z(PolymorphicSerializer(AdBreak::class, arrayOf<Annotation>())), arrayOf()),
            adBreak
          )
          bitField = bitField or 0x00000002
        }
        2 -> {
          downloadTime = decoder.decodeLongElement(desc, index)
          bitField = bitField or 0x00000004
        }
        else -> throw UnknownFieldException(index)
      }
    }

    decoder.endStructure(desc)

    // Mask 0b101 requires bits 0x1 (adConfig) and 0x4 (downloadTime) but not adBreak's 0x2. Input
    // with only adConfig and downloadTime gives 0b101 and succeeds, while input lacking
    // downloadTime reaches at most 0b011 and fails.
    return if ((bitField and 0b101) == 0b101) {
      AdManifestLoaded(
        adConfig = adConfig!!,
        adBreak = if (bitField and 0b010 != 0) adBreak else null,
        downloadTime = downloadTime
      )
    } else {
      // Reached when a required element is missing; the throw below ends this branch even if the
      // call returns.
      Me.f0_2.l(bitField, 5, desc)
      throw NullPointerException()
    }
  }

  override fun serialize(encoder: Encoder, value: AdManifestLoaded) {
    val desc = descriptor
    val composite = encoder.beginStructure(desc)

    composite.encodeSerializableElement(
      desc,
      0,
      ContextualSerializer(Timed::class, PolymorphicSerializer(Timed::class, arrayOf<Annotation>()), arrayOf()),
      value.adConfig
    )
    // Skipping a null adBreak matches decoding, which leaves adBreak null when index 1 is absent.
    if (composite.shouldEncodeElementDefault(desc, 1) || value.adBreak != null) {
      composite.encodeNullableSerializableElement(
        desc,
        1,
        ContextualSerializer(AdBreak::class, Va.b_2.Z(PolymorphicSerializer(AdBreak::class, arrayOf<Annotation>())), arrayOf()),
        value.adBreak
      )
    }
    composite.encodeLongElement(desc, 2, value.downloadTime)

    composite.endStructure(desc)
  }
}
