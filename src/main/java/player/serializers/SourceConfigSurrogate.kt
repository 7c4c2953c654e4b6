/*
 * Defines a serializable source configuration that extends BaseSourceConfigSurrogate. url, type
 * and options are Transient, so they are never written themselves. They reach the base constructor
 * instead, which turns them into a URL slot and settings flags. Fields marked Contextual are
 * resolved through the serializers module.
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
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.collections.emptyList

/**
 * sourceId and thumbnailTrack have no defaults, so decoding requires them. Transient fields need
 * defaults, which is why url is given one. language and isDefault are passed into the base
 * parameters drmSessionId and isPosterPersistent, so isDefault is copied into settings only when
 * language is non-null.
 */
@Serializable
internal class SourceConfigSurrogate(
    @Transient private val url: String = "",
    @Transient private val type: SourceType? = null,
    val sourceId: String?,
    val label: String? = null,
    val language: String? = null,
    val isDefault: Boolean = false,
    @Transient private val options: SourceOptions? = null,
    val subtitleTracks: List<@Contextual SubtitleTrack> = emptyList(),
    @Contextual val thumbnailTrack: ThumbnailTrack?,
    val drmConfig: DrmConfig? = null,
    @Contextual val vr: VrConfig = VrConfig(),
    val videoCodecPriority: List<String> = emptyList(),
    val audioCodecPriority: List<String> = emptyList(),
    val metadata: Map<String, String>? = null,
    @Contextual val liveConfig: SourceLiveConfig? = null,
    @Contextual val networkConfig: SourceNetworkConfig = SourceNetworkConfig(),
    @Contextual val adaptationConfig: SourceAdaptationConfig = SourceAdaptationConfig(null),
) : BaseSourceConfigSurrogate(url, type, language, isDefault, options)
