package player.serializers

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.live.SourceLiveConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack
import com.bitmovin.player.api.source.SourceAdaptationConfig
import com.bitmovin.player.api.source.SourceNetworkConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class SourceConfigData(
    url: String,
    type: SourceType,
    override val title: String?,
    override val posterUrl: String? = null,
    override val label: String? = null,
    override val autoPlay: Boolean = false,
    options: SourceOptions?,
    override val subtitleTracks: List<SubtitleTrack> = listOf(),
    override val thumbnailTrack: ThumbnailTrack?,
    override val drmConfig: DrmConfig? = null,
    override val vr: VrConfig = VrConfig(),
    override val videoCodecPriority: List<String> = listOf(),
    override val audioCodecPriority: List<String> = listOf(),
    override val metadata: Map<String, String>? = null,
    override val certificate: ByteArray?,
    @Transient override val file: File? = null,
    @Transient override val secondaryFile: File? = null,
    override val isCached: Boolean,
    override val liveConfig: SourceLiveConfig? = null,
    override val networkConfig: SourceNetworkConfig = SourceNetworkConfig(),
    override val adaptationConfig: SourceAdaptationConfig = SourceAdaptationConfig(null),
    override val filePath: String? = file?.absolutePath,
    override val secondaryFilePath: String? = secondaryFile?.absolutePath,
) : SourceConfigSurrogate(url, type, label, autoPlay, options) {}
