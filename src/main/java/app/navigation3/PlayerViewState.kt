/*
 * Holds the whole display and playback state of a video player screen in one value: intro and
 * credit marks, track lists with their selected indices, ad progress, next-episode prompts,
 * request tokens, network and user details, and layout direction. Every property is a read-only
 * val with a default, so an instance can be built with no arguments and each change is made by
 * copying with new values.
 */
package app.navigation3

import androidx.compose.ui.unit.LayoutDirection
import app1001.common.domain.model.Media
import app1001.common.domain.model.Localization
import app.player.state2.FlagState
import app.player.state2.LoadingState
import app.player.state2.PlayerOverlayButton
import app.player.video.VideoQualityItem
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * The suppression silences the long-parameter-list warning that this wide constructor would raise.
 * The subtitle and video-quality indices default to -1, which is outside any list index, while the
 * audio index defaults to 0, the first entry once audioTracks is filled. baseBram defaults to a
 * one-entry map rather than null or an empty map, so null or emptiness checks do not match the
 * default. Layout direction starts as right-to-left.
 */
@Suppress("LongParameterList")
data class PlayerViewState(
    val introStartTimeSec: Int = 0,
    val introEndTimeSec: Int = 0,
    val creditStartTimeSec: Int = 0,
    val isError: Boolean = false,
    val isTrailer: Boolean = false,
    val localeCode: String = "",
    val startWatchingTime: Int = -1,
    val selectedSubtitleTrackIndex: Int = -1,
    val subtitleTracks: List<SubtitleTrack> = emptyList(),
    val subtitleText: String? = null,
    val selectedVideoQualityIndex: Int = -1,
    val qualityTracks: List<Pair<String, VideoQualityItem>> = emptyList(),
    val selectedAudioTrackIndex: Int = 0,
    val audioTracks: List<AudioTrack> = emptyList(),
    val audioTracksKeys: List<Any> = emptyList(),
    val mediaControlVisibility: Boolean = true,
    val localization: Localization = Localization.EMPTY,
    val skipIntroButtonVisibility: Boolean = false,
    val nextEpisodeCounterVisibility: Boolean = false,
    val nextEpisodeButtonVisibility: Boolean = false,
    val timeRemainingForNextEpisodeSec: Int = 0,
    val isAutoPlayNext: Boolean = true,
    val isLiveContent: Boolean = false,
    val showAdsControls: Boolean = false,
    val adPlaying: Boolean = false,
    val adMute: Boolean = false,
    val adDuration: Double = 0.0,
    val currentAdPosition: Int = 0,
    val totalAds: Int = 0,
    val adProgress: Int = 0,
    val kid: String = "",
    val serviceToken: String = "",
    val authorizationToken: String = "",
    val baseBram: Map<String, String>? = mapOf("" to ""),
    val showTitle: String = "",
    val adTagUrl: String = "",
    val showTrackSelectorDialog: Boolean = false,
    val showAdCloseButton: Boolean = false,
    val media: Media? = null,
    val currentLanguage: String = "",
    val cdnUrl: String = "",
    val videoState: FlagState = LoadingState.INSTANCE,
    val networkAvailable: Boolean = true,
    val showVideoErrorDialog: Boolean = false,
    val myIPAddress: String = "",
    val ispName: String = "",
    val isLoggedIn: Boolean = false,
    val videoPlaying: Boolean = false,
    val durationDisplay: String = "",
    val progressDisplay: String = "",
    val duration: Double = 0.0,
    val progress: Double = 0.0,
    val userCountry: String = "",
    val ratingPromptThreshold: Float = 0.2f,
    val showPlayerBackgroundGradiant: Boolean = false,
    val settingsButtons: List<Any> = PlayerOverlayButton.ALL,
    val watchCreditClicked: Boolean = false,
    val showEpisodesScreen: Boolean = false,
    val seasonId: String? = null,
    val layoutDirection: LayoutDirection = LayoutDirection.Rtl,
    val isSubtitlePreload: Boolean = false,
)
