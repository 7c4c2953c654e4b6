/*
 * Maps the DrmConfig hierarchy onto DrmConfigSurrogate and lets that type's serializer do the wire
 * work. Decoding picks the concrete class from which surrogate fields are set. Encoding fills the
 * matching surrogate fields from the value.
 */
package player.serializers

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object DrmConfigSerializer : KSerializer<DrmConfig> {

  override val descriptor: SerialDescriptor = DrmConfigSurrogate.serializer().descriptor

  override fun deserialize(decoder: Decoder): DrmConfig {
    val surrogate = decoder.decodeSerializableValue(DrmConfigSurrogate.serializer())
    // A non-null clearKeys list selects ClearKeyConfig. Anything else becomes a WidevineConfig,
    // including a surrogate with neither clearKeys nor widevine, which gets a null license URL.
    val config = if (surrogate.clearKeys != null) {
      ClearKeyConfig(*surrogate.clearKeys.toTypedArray()).apply {
        if (surrogate.persistent != null) d = surrogate.persistent
      }
    } else {
      WidevineConfig(surrogate.widevine?.licenseUrl).apply {
        // Duplicate header keys collapse to one entry, because associate keeps the later pair.
        val headersMap = surrogate.widevine?.headers?.associate { it.key to it.value }
        c = headersMap?.toMutableMap()
        if (surrogate.persistent != null) d = surrogate.persistent
      }
    }
    return config
  }

  override fun serialize(encoder: Encoder, value: DrmConfig) {
    val surrogate = when (value) {
      is ClearKeyConfig -> {
        DrmConfigSurrogate(null, null, value.f.toList(), value.d)
      }
      else -> {
        DrmConfigSurrogate(value.a, value.c, null, value.d)
      }
    }

    encoder.encodeSerializableValue(DrmConfigSurrogate.serializer(), surrogate)
  }
}
