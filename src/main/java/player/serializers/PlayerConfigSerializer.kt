/*
 * Serializes PlayerConfig as ten optional elements, resolving each nested config through a
 * ContextualSerializer that is looked up in the serializers module at run time. Decoding tracks in
 * a bitmask which elements arrived and substitutes a freshly constructed default for each absent
 * one. Encoding writes an element only when the format requests defaults or the value differs from
 * that same default. The NetworkConfig constructor argument has no descriptor element, so it is
 * neither read nor written.
 */
package player.serializers

import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
public object PlayerConfigSerializer : KSerializer<PlayerConfig> {

  /**
   * These indices are shared with the when-branches and the encode calls. The constructor takes
   * eleven arguments, so from index 7 onward each index is one position behind the argument list.
   */
  override val descriptor: PluginGeneratedSerialDescriptor =
    PluginGeneratedSerialDescriptor("com.bitmovin.player.api.PlayerConfig", null, 10)
      .apply {
        addElement("key", isOptional = true)
        addElement("style", isOptional = true)
        addElement("playback", isOptional = true)
        addElement("licensing", isOptional = true)
        addElement("advertising", isOptional = true)
        addElement("remotecontrol", isOptional = true)
        addElement("adaptation", isOptional = true)
        addElement("live", isOptional = true)
        addElement("tweaks", isOptional = true)
        addElement("buffer", isOptional = true)
      }


  override fun deserialize(decoder: Decoder): PlayerConfig {
    val descriptor = descriptor

    // Initialize properties read from the decoder and a bitmask for properties that were read.
    var first: String? = null // nullable
    var second: StyleConfig? = null // nullable
    var third: PlaybackConfig? = null // nullable
    var fourth: LicensingConfig? = null // nullable
    var fifth: AdvertisingConfig? = null // nullable
    var sixth: RemoteControlConfig? = null // nullable
    var seventh: AdaptationConfig? = null // nullable
    // Constructed once per call and passed straight to PlayerConfig. No branch assigns it, because
    // no descriptor element maps to it.
    val eighth: NetworkConfig = NetworkConfig()
    var ninth: LiveConfig? = null // nullable
    var tenth: TweaksConfig? = null // nullable
    var eleventh: BufferConfig? = null // nullable

    // Bitmask representing decoded properties. 1 in the nth bit position
    // means that the nth property has been read successfully.
    var propertiesSet = 0

    val composite = decoder.beginStructure(descriptor)
    while (true) {
      when (val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          propertiesSet = propertiesSet or (1 shl 0)
          // The key goes through the nullable path, so an explicit null in the input is accepted
          // and still sets bit 0.
          first = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), first) // 1
        }
        1 -> {
          propertiesSet = propertiesSet or (1 shl 1)
          second = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(StyleConfig::class), second) // 2
        }
        2 -> {
          propertiesSet = propertiesSet or (1 shl 2)
          third = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(PlaybackConfig::class), third) // 3
        }
        3 -> {
          propertiesSet = propertiesSet or (1 shl 3)
          fourth = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(LicensingConfig::class), fourth) // 4
        }
        4 -> {
          propertiesSet = propertiesSet or (1 shl 4)
          fifth = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(AdvertisingConfig::class), fifth) // 5
        }
        5 -> {
          propertiesSet = propertiesSet or (1 shl 5)
          sixth = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(RemoteControlConfig::class), sixth) // 6
        }
        6 -> {
          propertiesSet = propertiesSet or (1 shl 6)
          seventh = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(AdaptationConfig::class), seventh) // 7
        }
        // Index 7 is live and fills ninth, skipping the NetworkConfig slot. Bits 7 to 9 follow the
        // descriptor indices, not the holder names.
        7 -> {
          propertiesSet = propertiesSet or (1 shl 7)
          ninth = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(LiveConfig::class), ninth) // 8
        }
        8 -> {
          propertiesSet = propertiesSet or (1 shl 8)
          tenth = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(TweaksConfig::class), tenth) // 9
        }
        9 -> {
          propertiesSet = propertiesSet or (1 shl 9)
          eleventh = composite.decodeSerializableElement(descriptor, index, ContextualSerializer(BufferConfig::class), eleventh) // 10
        }
        CompositeDecoder.DECODE_DONE -> break
        else -> throw UnknownFieldException(index)
      }
    }
    // No missing-field check follows because every element is optional. An empty input yields a
    // PlayerConfig built entirely from defaults plus the fresh NetworkConfig.
    composite.endStructure(descriptor)

    // Each bit chooses between the decoded value and a default. If the input contains only
    // playback and buffer, the mask is 0b1000000100, so arguments 3 and 11 come from the input and
    // the rest are new defaults. A set bit means that element's branch assigned its holder.
    return PlayerConfig(
      if ((propertiesSet and 0b0000000001) == 0) null else first,
      if ((propertiesSet and 0b0000000010) == 0) StyleConfig() else second!!,
      if ((propertiesSet and 0b0000000100) == 0) PlaybackConfig() else third!!,
      if ((propertiesSet and 0b0000001000) == 0) LicensingConfig(0) else fourth!!,
      if ((propertiesSet and 0b0000010000) == 0) AdvertisingConfig() else fifth!!,
      if ((propertiesSet and 0b0000100000) == 0) RemoteControlConfig() else sixth!!,
      if ((propertiesSet and 0b0001000000) == 0) AdaptationConfig() else seventh!!,
      eighth, // 8
      if ((propertiesSet and 0b0010000000) == 0) LiveConfig() else ninth!!,
      if ((propertiesSet and 0b0100000000) == 0) TweaksConfig() else tenth!!,
      if ((propertiesSet and 0b1000000000) == 0) BufferConfig() else eleventh!!
    )
  }

  override fun serialize(encoder: Encoder, value: PlayerConfig) {
    val descriptor = descriptor
    val composite = encoder.beginStructure(descriptor)
    // On decoding, a skipped element is rebuilt from the same default expression used in this
    // comparison. The two lists of defaults must therefore stay identical.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || value.a != null) {
      composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.a)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || value.b != StyleConfig()) {
      composite.encodeSerializableElement(descriptor, 1, ContextualSerializer(StyleConfig::class), value.b)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 2) || value.c != PlaybackConfig()) {
      composite.encodeSerializableElement(descriptor, 2, ContextualSerializer(PlaybackConfig::class), value.c)
    }
    // The comparison default is LicensingConfig(0), matching the literal in deserialize.
    if (composite.shouldEncodeElementDefault(descriptor, 3) || value.d != LicensingConfig(0)) {
      composite.encodeSerializableElement(descriptor, 3, ContextualSerializer(LicensingConfig::class), value.d)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 4) || value.e != AdvertisingConfig()) {
      composite.encodeSerializableElement(descriptor, 4, ContextualSerializer(AdvertisingConfig::class), value.e)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 5) || value.f != RemoteControlConfig()) {
      composite.encodeSerializableElement(descriptor, 5, ContextualSerializer(RemoteControlConfig::class), value.f)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 6) || value.g != AdaptationConfig()) {
      composite.encodeSerializableElement(descriptor, 6, ContextualSerializer(AdaptationConfig::class), value.g)
    }
    // Index 7 is the live element, matching the descriptor. There is no encode call for the
    // NetworkConfig argument, and decoding always supplies a new one.
    if (composite.shouldEncodeElementDefault(descriptor, 7) || value.i != LiveConfig()) {
      composite.encodeSerializableElement(descriptor, 7, ContextualSerializer(LiveConfig::class), value.i)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 8) || value.j != TweaksConfig()) {
      composite.encodeSerializableElement(descriptor, 8, ContextualSerializer(TweaksConfig::class), value.j)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 9) || value.k != BufferConfig()) {
      composite.encodeSerializableElement(descriptor, 9, ContextualSerializer(BufferConfig::class), value.k)
    }
    composite.endStructure(descriptor)
  }
}
