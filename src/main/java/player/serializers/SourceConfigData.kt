/*
 * Holds a source's configuration in serializable form. The url, type and options are kept out of
 * the encoded form and passed to BaseSourceConfigSurrogate instead. The two File fields are also
 * transient, but their absolute paths are stored in filePath and secondaryFilePath. A decoded
 * instance therefore has null files and carries only the paths read from the data.
 */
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

/**
 * Because title, thumbnailTrack, certificate and isCached have no default, kotlinx.serialization
 * treats them as required, and decoding fails if any of them is missing.
 */
@Serializable
internal class SourceConfigData(
    @Transient private val url: String = "",
    @Transient private val type: SourceType? = null,
    val title: String?,
    val posterUrl: String? = null,
    val label: String? = null,
    val autoPlay: Boolean = false,
    @Transient private val options: SourceOptions? = null,
    val subtitleTracks: List<SubtitleTrack> = listOf(),
    val thumbnailTrack: ThumbnailTrack?,
    val drmConfig: DrmConfig? = null,
    val vr: VrConfig = VrConfig(),
    val videoCodecPriority: List<String> = listOf(),
    val audioCodecPriority: List<String> = listOf(),
    val metadata: Map<String, String>? = null,
    val certificate: ByteArray?,
    @Transient val file: File? = null,
    @Transient val secondaryFile: File? = null,
    val isCached: Boolean,
    val liveConfig: SourceLiveConfig? = null,
    val networkConfig: SourceNetworkConfig = SourceNetworkConfig(),
    val adaptationConfig: SourceAdaptationConfig = SourceAdaptationConfig(null),
    val filePath: String? = file?.absolutePath,
    val secondaryFilePath: String? = secondaryFile?.absolutePath,
) : BaseSourceConfigSurrogate(url, type, label, autoPlay, options) {}
