/*
 * Runs the player screen's state. It builds the initial PlayerViewState from the saved media
 * argument, the locale and the login state, then sets error, trailer and live flags before
 * playback starts. onEvent maps each UI event to player calls (play, pause, seek, track and
 * quality choice), to updates of the state flow, or to background jobs for saving progress,
 * sending a rating session and recovering from errors. The track callbacks overridden here refill
 * the audio, subtitle and quality lists in that same state flow and pick a default, which later
 * UpdateSelectedTrackIndexAction events index into.
 */
package app.player.state

import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsTracker
import app.ui.support.CacheStore
import chat.ChatHelper
import app.content.details.AccountFacade
import app.content.details.ContentDetailsRepository
import app.content.details.ContentRatingController
import app.content.details.RatingSessionSender
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app.prefs.AppPreferences
import app.navigation3.PlayerViewState
import app.network.connectivity.ConnectivityManagerRef
import app.player.state2.ConnectionRetryAction
import app.player.state2.DismissErrorDialog
import app.player.state2.DismissPlayerSettings
import app.player.state2.delayedDismissal
import app.player.state2.OnControlVisibilityChanged
import app.player.state2.PlaybackStopped
import app.player.state2.PlayerCommandClose
import app.player.state2.PlayerEvent
import app.player.state2.PlayerIdle
import app.player.state2.PlayerSettingsRequest
import app.player.state2.ReleaseSession
import app.player.state2.RestartPlayback
import app.player.state2.SaveProgress
import app.player.state2.SeekTo
import app.player.state2.ShareClickedAction
import app.player.state2.SkipBackward
import app.player.state2.SkipForward
import app.player.state2.ToggleAdMuteButton
import app.player.state2.ToggleAutoPlayNext
import app.player.state2.TogglePlayPause
import app.player.state2.ToggleTrackSelectorDialog
import app.player.state2.UpdateSelectedTrackIndexAction
import app.player.video.VideoQualityItem
import contenttype.ContentTypeUtils

import app1001.common.domain.model.Episode
import app1001.common.domain.model.Media
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Program
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.TrailerMedia
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import timber.log.Timber

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Most dependencies go straight to BasePlayerViewModel, in a different order from this
 * constructor's own parameters. Only savedStateHandle and contentRatingControllerImpl are used
 * directly here.
 */
class PlayerViewModel(
    cacheStore: CacheStore,
    videoAd: ChatHelper,
    contentRepository: RemoteRepositoryRouter,
    ioDispatcher: CoroutineDispatcher,
    appPreferences: AppPreferences,
    contentDetailsRepository: ContentDetailsRepository,
    repositoryCallRouter: RepositoryCallRouter,
    applicationContext: Context,
    contentRepositoryCallRouter: RepositoryCallRouter,
    analyticsTracker: AnalyticsTracker,
    accountFacadeV2: AccountFacade,
    connectivityManager: ConnectivityManagerRef,
    contentAssetObserver: Any,
    playerAnalyticsTracker: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    deviceSessionHolder: Any,
    contentDetailsFlows: Any,
    deviceInfo: DeviceInfo,
    appInfo: AppInfo,
    contentRatingControllerImpl: ContentRatingController
) : BasePlayerViewModel(
    contentDetailsRepository,
    connectivityManager,
    ioDispatcher,
    cacheStore,
    videoAd,
    contentRepository,
    appPreferences,
    repositoryCallRouter,
    contentRepositoryCallRouter,
    analyticsTracker,
    accountFacadeV2,
    contentAssetObserver,
    playerAnalyticsTracker,
    deviceSessionHolder,
    applicationContext,
    contentDetailsFlows,
    deviceInfo,
    appInfo
) {
    /**
     * Passed to RatingSessionSender when a stopped non-trailer playback has passed the rating
     * threshold.
     */
    val contentRatingController: ContentRatingController = contentRatingControllerImpl
    /**
     * The media comes from the "KEY_ARG_MEDIA" saved-state entry and may be null, which init turns
     * into isError.
     */
    override val state: MutableStateFlow<PlayerViewState> = MutableStateFlow(
        PlayerViewState(
            media = savedStateHandle.get<Media>("KEY_ARG_MEDIA"),
            localeCode = appPreferences.getLocale(),
            isLoggedIn = accountFacadeV2.accountRepository.session.isLoggedIn()
        )
    )

    init {
        // The flags are derived from the initial media. A null media sets isError and
        // leaves isTrailer false.
        state.update {
            val media = it.media
            // isTrailer is true both for a TrailerMedia wrapper and for any media whose asset is a
            // Trailer. isLiveContent falls back to false when the asset is missing.
            it.copy(
                isError = media == null,
                isTrailer = media is TrailerMedia || media?.asset is Trailer,
                isLiveContent = media?.asset?.let { asset -> ContentTypeUtils.isLive(asset) } ?: false
            )
        }
        // Called only after the flags above are in state, so playback starts with isError,
        // isTrailer and isLiveContent already set.
        startPlayback()
    }

    override fun onEvent(event: PlayerEvent) {
        when (event) {
            // Only non-trailer media with a non-null asset can trigger a rating session; every
            // other case ends here with no effect.
            PlaybackStopped -> {
                val currentState = uiState.value
                val currentMedia = currentState.media
                if (currentMedia !is TrailerMedia && currentMedia != null) {
                    val asset = currentMedia.asset
                    if (asset != null) {
                        // Seconds since playback started, relative to the player's duration in seconds.
                        val watchProgress =
                            (System.currentTimeMillis() / 1000 - currentState.startWatchingTime) / player.duration.toFloat()
                        // Example: startWatchingTime 1000, now 1600 s, duration 1200 gives (1600 −
                        // 1000) / 1200 = 0.5. With a threshold of 0.6 it only logs; with 0.5 or
                        // lower it sends.
                        val threshold = currentState.ratingPromptThreshold
                        if (watchProgress < threshold) {
                            Timber.tag("ContentRatingController").d("Content watched less than $threshold")
                        } else {
                            // A new IO scope is used instead of viewModelScope, so the send is not
                            // cancelled when the view model is cleared.
                            CoroutineScope(Dispatchers.IO).launch {
                                RatingSessionSender(asset, contentRatingController).send()
                            }
                        }
                    }
                }
            }

            is SeekTo -> {
                // Seeking is ignored for live content.
                if (!uiState.value.isLiveContent) {
                    seekToPosition(player, event.position)
                }
            }

            is ShareClickedAction -> {
                // For the five known asset types a copy is shared with the state's showTitle: an
                // Episode gets it as showTitle, the others as title. Any other non-null asset is
                // shared unchanged, and a null asset shares nothing.
                val asset = uiState.value.media?.asset
                val context = event.context
                if (asset is Episode) {
                    shareMediaAsset(
                        asset.copy(showTitle = uiState.value.showTitle),
                        context
                    )
                } else if (asset is Show) {
                    shareMediaAsset(
                        asset.copy(title = uiState.value.showTitle),
                        context
                    )
                } else if (asset is Movie) {
                    shareMediaAsset(
                        asset.copy(title = uiState.value.showTitle),
                        context
                    )
                } else if (asset is Program) {
                    shareMediaAsset(
                        asset.copy(title = uiState.value.showTitle),
                        context
                    )
                } else if (asset is Trailer) {
                    shareMediaAsset(
                        asset.copy(title = uiState.value.showTitle),
                        context
                    )
                } else if (asset != null) {
                    shareMediaAsset(asset, context)
                }
            }

            ConnectionRetryAction -> retryConnection()

            is ToggleAutoPlayNext -> state.update { it.copy(isAutoPlayNext = event.isAutoPlay) }

            is ToggleAdMuteButton -> state.update { it.copy(adMute = event.adMuteValue) }

            is DismissPlayerSettings -> {
                // Undoes PlayerSettingsRequest, which showed the dialog and paused: the dialog is
                // hidden and playback resumes.
                state.update { it.copy(showTrackSelectorDialog = false) }
                Analytics.tracker.log(PlayerAction.SETTINGS_DISMISSED)
                player.play()
            }

            is DismissErrorDialog -> {
                state.update { it.copy(showVideoErrorDialog = false) }
                // recoverFromError suspends, so it runs in viewModelScope after the dialog flag is
                // cleared.
                viewModelScope.launch { recoverFromError() }
            }

            SaveProgress -> {
                // Position and duration are read at event time, before the job starts, so the
                // saved values match the moment of the request.
                val currentTime = player.currentTime
                val duration = player.duration
                val media = uiState.value.media
                if (media !is TrailerMedia) {
                    // Cancelling the previous job means only the latest save request runs.
                    // Trailers are never saved, and a null media is passed through as it is.
                    saveProgressJob?.cancel()
                    saveProgressJob = backgroundScope.launch {
                        saveProgress(media, currentTime, duration)
                    }
                }
            }

            is UpdateSelectedTrackIndexAction -> {
                // Only one choice is applied per event, in the order subtitle, then audio, then
                // quality. In every branch the dialog is closed and playback resumes at the end.
                state.update { it.copy(showTrackSelectorDialog = false) }
                val subtitleIndex = event.subtitleIndex
                if (subtitleIndex != null) {
                    selectSubtitleTrack(subtitleIndex)
                    refreshTracks()
                } else {
                    val audioIndex = event.audioIndex
                    if (audioIndex != null) {
                        // An out-of-range audio index changes neither the player nor the state.
                        val audioTrack = uiState.value.audioTracks.getOrNull(audioIndex)
                        if (audioTrack != null) {
                            player.source?.setAudioTrack(audioTrack.id)
                            state.update { it.copy(selectedAudioTrackIndex = audioIndex) }
                        }
                    } else {
                        val videoIndex = event.qualityIndex
                        if (videoIndex != null) {
                            // The quality index is stored before the lookup, so an out-of-range
                            // index is still recorded while the player keeps its current quality.
                            state.update { it.copy(selectedVideoQualityIndex = videoIndex) }
                            val quality = state.value.qualityTracks.getOrNull(videoIndex)?.second
                            if (quality != null) {
                                player.source?.setVideoQuality(quality.id)
                            }
                        }
                    }
                }
                player.play()
            }

            is ToggleTrackSelectorDialog -> Unit

            is OnControlVisibilityChanged -> {
                // Showing the controls restarts the auto-hide timer by cancelling any pending job.
                // Hiding them only updates the state and leaves a running timer alone.
                if (event.isVisible) {
                    hideControlsJob?.cancel()
                    hideControlsJob = viewModelScope.launch { delayedDismissal() }
                }
                state.update { it.copy(mediaControlVisibility = event.isVisible) }
            }

            TogglePlayPause -> {
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }

            PlayerCommandClose -> {
                Analytics.tracker.trackClick("player_back_button")
                emitEffect(PlayerCommandClose)
            }

            PlayerSettingsRequest -> {
                state.update { it.copy(showTrackSelectorDialog = true) }
                player.pause()
            }

            SkipForward -> {
                // Moves ahead 10 but never past the end. Example: at 95 with duration 100,
                // min(105, 100) seeks to 100.
                seekToPosition(player, minOf(player.currentTime + 10, player.duration))
                Analytics.tracker.log(PlayerAction.SKIP_FORWARD)
            }

            SkipBackward -> {
                // Moves back 10 but never before the start. Example: at 4, max(−6, 0) seeks to 0.
                seekToPosition(player, maxOf(player.currentTime - 10, 0.0))
                Analytics.tracker.log(PlayerAction.SKIP_BACKWARD)
            }

            // Reloads the current source from position 0.
            RestartPlayback -> reloadSource(0)

            ReleaseSession -> {
                // The session is ended, then released, then cleared, so a repeated ReleaseSession
                // finds null and does nothing.
                playbackSessionHolder.session?.end()
                playbackSessionHolder.session?.release(true)
                playbackSessionHolder.session = null
            }

            else -> event == PlayerIdle
        }
    }

    /**
     * Index −1 means no subtitle: it logs "N/A", stores −1, and getOrNull(−1) is null, so the
     * player is not called. Any other index is read with [index] for the language, so it must be
     * within subtitleTracks. A track with a null language also logs "N/A".
     */
    fun selectSubtitleTrack(index: Int) {
        val language = if (index != -1) state.value.subtitleTracks[index].language ?: "N/A" else "N/A"
        Analytics.tracker.log(PlayerAction.SUBTITLE_SELECTED + language)
        state.update { it.copy(selectedSubtitleTrackIndex = index) }
        val subtitleTrack = state.value.subtitleTracks.getOrNull(index)
        if (subtitleTrack != null) {
            player.source?.setSubtitleTrack(subtitleTrack.id)
        }
    }

    override fun onVideoQualitiesChanged(list: List<VideoQualityItem>) {
        // An empty list returns early and keeps the previously stored quality tracks.
        if (list.isEmpty()) {
            return
        }
        // Label each quality by resolution; qualities below 480p are left out.
        val labeled = list.mapIndexedNotNull { _, quality ->
            val width = quality.width
            val height = quality.height
            when {
                // Width and height must both reach a tier. Example: 1920×800 fails the 1080 height
                // check but passes 1280×720, so it is labeled "720p"; 640×360 gets null and is
                // dropped.
                width >= 3840 && height >= 2160 -> Pair("4K", quality)
                width >= 2560 && height >= 1440 -> Pair("2K", quality)
                width >= 1920 && height >= 1080 -> Pair("1080p", quality)
                width >= 1280 && height >= 720 -> Pair("720p", quality)
                width >= 854 && height >= 480 -> Pair("480p", quality)
                else -> null
            }
        }
        // Sorting by height descending before distinctBy keeps the tallest quality for each label.
        // Example: two "1080p" entries of height 1080 and 1200 keep the 1200 one.
        // UpdateSelectedTrackIndexAction's qualityIndex indexes this filtered list.
        val qualities = labeled.sortedWith(compareByDescending { it.second.height }).distinctBy { it.first }
        state.update { it.copy(qualityTracks = qualities) }
    }

    override fun onAudioTracksChanged(list: List<AudioTrack>) {
        runCatching {
            // indexOfFirst gives −1, not 0, when no track is default. getOrDefault(0) applies only
            // if the lookup throws, so the selected audio index can be −1.
            val defaultIndex = runCatching { list.indexOfFirst { it.isDefault } }.getOrDefault(0)
            state.update { it.copy(selectedAudioTrackIndex = defaultIndex, audioTracks = list) }
        }.exceptionOrNull()?.let { Timber.d(it) }
    }

    override fun onSubtitleTracksChanged(list: List<SubtitleTrack>) {
        // The new list is stored first so that selectSubtitleTrack indexes it and not the previous
        // one.
        state.update { it.copy(subtitleTracks = list) }
        if (list.isEmpty()) {
            // With no tracks the selection is set to −1 and refreshTracks is skipped.
            selectSubtitleTrack(-1)
            return
        }
        // First track that is default or Arabic, otherwise the first track.
        val preferredIndex = list.indexOfFirst { it.isDefault || it.language == "ar" }.takeIf { it >= 0 }
        // Example: tracks [en, fr, ar] with none marked default selects index 2. If none is
        // default and none is "ar", index 0 is selected.
        selectSubtitleTrack(preferredIndex ?: 0)
        refreshTracks()
    }
}
