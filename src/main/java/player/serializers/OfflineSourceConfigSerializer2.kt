/*
 * Converts an offline source config through the SourceConfigData structure and reuses its
 * descriptor, so both directions share one schema. deserialize decodes the data and derives url
 * and type with toUrlAndType. It then builds the config from those values and the offline fields
 * and copies the remaining properties onto it. serialize goes the other way, packing the config's
 * properties into SourceConfigData by name.
 */
package player.serializers

import com.bitmovin.player.api.offline.OfflineSourceConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import source.toUrlAndType
import java.io.File

internal object OfflineSourceConfigSerializer2 : KSerializer<OfflineSourceConfig> {
    override val descriptor: SerialDescriptor = SourceConfigData.serializer().descriptor

    override fun deserialize(decoder: Decoder): OfflineSourceConfig {
        val data = decoder.decodeSerializableValue(SourceConfigData.serializer())
        val (sourceUrl, sourceType) = data.toUrlAndType()
        // filePath and secondaryFilePath must both be present; a null in either one throws
        // NullPointerException from !! before any config is built.
        val offlineLicensePath = File(data.filePath!!)
        val secondaryOfflineLicensePath = File(data.secondaryFilePath!!)
        val offlineFairplayConfig = data.certificate
        val downloaded = data.isCached
        return OfflineSourceConfig(
            sourceUrl,
            sourceType,
            offlineFairplayConfig,
            offlineLicensePath,
            secondaryOfflineLicensePath,
            downloaded,
        ).apply {
            // These properties are set after construction through apply, so the result carries the
            // decoded values for them.
            c = data.title
            e = data.posterUrl
            g = data.subtitleTracks
            h = data.thumbnailTrack
            i = data.drmConfig
            k = data.vr
            l = data.videoCodecPriority
            m = data.audioCodecPriority
            o = data.metadata
            p = data.liveConfig
            q = data.networkConfig
        }
    }

    override fun serialize(encoder: Encoder, value: OfflineSourceConfig) {
        // Deserialize reads back each field below that SourceConfigData keeps as a property;
        // options is kept only as flags and is not restored.
        val data = SourceConfigData(
            url = value.a,
            type = value.b,
            title = value.c,
            posterSource = value.d,
            poster = value.e,
            isPosterPersistent = value.f,
            options = value.n,
            subtitleTracks = value.g,
            thumbnailTrack = value.h,
            drmConfig = value.i,
            vrConfig = value.k,
            videoCodecPriority = value.l,
            audioCodecPriority = value.m,
            metadata = value.o,
            certificate = value.s,
            filePath = value.t,
            secondaryFilePath = value.u,
            isCached = value.v,
            liveConfig = value.p,
            networkConfig = value.q,
        )
        // The encoded shape is whatever SourceConfigData's serializer writes, which matches the
        // descriptor declared above.
        encoder.encodeSerializableValue(SourceConfigData.serializer(), data)
    }
}
