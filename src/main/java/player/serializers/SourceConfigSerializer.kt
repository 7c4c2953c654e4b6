/*
 * Converts SourceConfig through SourceConfigSurrogate in both directions. deserialize decodes the
 * surrogate and derives id and type through SourceConfigConversions. It splits the settings into
 * the poster flag and a SourceOptions value, then passes these and the copied fields to the
 * SourceConfig constructor by position. serialize hands seventeen values to the surrogate
 * constructor, also by position. Reordering either argument list changes which value lands in
 * which field.
 */
package player.serializers

import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import source.SourceConfigConversions

object SourceConfigSerializer : KSerializer<SourceConfig> {
    override val descriptor: SerialDescriptor = SourceConfigSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): SourceConfig {
        val decodeSource = decoder.decodeSerializableValue(SourceConfigSurrogate.serializer())
        // The first element of the pair fills the id position and the second the type position.
        val idAndType = SourceConfigConversions.idAndType(decodeSource)
        val id = idAndType.first
        val type = idAndType.second
        val settings = decodeSource.settings
        // The poster flag is false when the settings were left out of the input.
        val engine = settings.isPosterPersistent
        // The surrogate carries no labeling config, so a default one is used
        val labelingConfig = LabelingConfig()
        // Only the autoplay and low-latency flags are taken from settings, and they are passed by
        // name.
        val options = SourceOptions(isAutoplayEnabled = settings.isAutoplayEnabled, isLowLatencyEnabled = settings.isLowLatencyEnabled)
        val metadata = decodeSource.metadata
        val liveConfig = decodeSource.liveConfig
        // These locals are named one slot off from what they read: label holds sourceId, language
        // holds label and details holds language. Their positions in the constructor call decide
        // where each value goes.
        val label = decodeSource.sourceId
        val language = decodeSource.label
        val details = decodeSource.language
        val subtitleTracks = decodeSource.subtitleTracks
        val thumbnailTrack = decodeSource.thumbnailTrack
        val drmConfig = decodeSource.drmConfig
        val vrConfig = decodeSource.vr
        val videoCodecPriority = decodeSource.videoCodecPriority
        val audioCodecPriority = decodeSource.audioCodecPriority
        val networkConfig = decodeSource.networkConfig
        val adaptationConfig = decodeSource.adaptationConfig
        return SourceConfig(id, type, label, language, details, engine, subtitleTracks, thumbnailTrack, drmConfig, labelingConfig, vrConfig, videoCodecPriority, audioCodecPriority, options, metadata, liveConfig, networkConfig, adaptationConfig)
    }

    override fun serialize(encoder: Encoder, value: SourceConfig) {
        // The argument order must line up with the surrogate constructor's parameters, since
        // nothing here matches them by name.
        encoder.encodeSerializableValue(SourceConfigSurrogate.serializer(), SourceConfigSurrogate(
            value.a, value.b, value.c, value.d, value.e, value.f,
            value.n, value.g, value.h, value.i, value.k, value.l,
            value.m, value.o, value.p, value.q, value.r))
    }
}
