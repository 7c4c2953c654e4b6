/*
 * Drives a Bitmovin Player for the player screen and keeps a PlayerViewState flow in step with it.
 * A subclass supplies the state and calls startPlayback. That registers the player listeners,
 * watches network changes, and then calls loadMedia. loadMedia resolves configuration, token,
 * stream URL and manifest, then builds a SourceConfig and plays. Player events, network changes
 * and load failures all write into the same state through update. One-shot commands for the
 * activity go through a buffered channel, and watched positions are reported on a scope that
 * outlives the view model.
 */
package app.player.state

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.ui.support.CacheStore
import chat.ChatHelper
import app.cache.flow.AvailableState
import app.content.details.AccountFacade
import app.content.details.ContentDetailsRepository
import app.content.details.RemoteRepositoryRouter
import app.content.details.RepositoryCallRouter
import app.navigation3.PlayerViewState
import app.network.connectivity.ConnectivityManagerRef
import app.player.state2.ConnectionErrorState
import app.player.state2.GeoBlockState
import app.player.state2.LoadVideoAction
import app.player.state2.LoadingState
import app.player.state2.NotAvailableStreamErrorState
import app.player.state2.OnNetworkStatusChanged
import app.player.state2.PlayerCommand
import app.player.state2.UnknownErrorState
import app.player.video.VideoQualityItem
import app.prefs.AppPreferences
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Media
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.TrailerMedia
import app1001.common.domain.model.device.AppInfo
import app1001.common.domain.model.device.DeviceInfo
import app1001.common.domain.model.subscription.PremiumContentType
import com.bitmovin.player.api.Player
import contenttype.ContentTypeUtils
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.bitmovin.player.api.event.PlayerEvent

/**
 * The player screen's view model base: owns the player, loads the media of [state] (configuration,
 * stream URL, playback token, manifest check, DRM), mirrors the player's events into [state],
 * reports the watched position and sends [PlayerCommand]s to the activity.
 *
 * The arguments typed Any are graph objects the player does not call (the asset observer, the
 * details flows, the content source); they are kept as the graph passes them.
 */
abstract class BasePlayerViewModel(
    val contentDetailsRepository: ContentDetailsRepository,
    val connectivityManager: ConnectivityManagerRef,
    val ioDispatcher: CoroutineDispatcher,
    val cacheStore: CacheStore,
    val videoAd: ChatHelper,
    val contentRepository: RemoteRepositoryRouter,
    val appPreferences: AppPreferences,
    val repositoryCallRouter: RepositoryCallRouter,
    val contentRepositoryCallRouter: RepositoryCallRouter,
    val analyticsTracker: AnalyticsTracker,
    val accountFacade: AccountFacade,
    val contentAssetObserver: Any,
    val playerAnalyticsTracker: AnalyticsTracker,
    val deviceSessionHolder: Any,
    val applicationContext: Context,
    val contentDetailsFlows: Any,
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
) : ViewModel() {

    /** The screen's state; the subclass builds it from the navigation arguments. */
    abstract val state: MutableStateFlow<PlayerViewState>

    /**
     * A read-only view for the UI that returns the subclass's own flow, so it reflects every
     * update.
     */
    val uiState: StateFlow<PlayerViewState>
        get() = state

    /**
     * Created once per view model from the application context, and destroyed in onCleared.
     */
    val player: Player = Player.create(applicationContext)

    /** Holds the playback session of the loaded source until it is released. */
    val playbackSessionHolder = PlaybackSessionHolder()

    /** Work that must outlive a cleared screen (progress reports). */
    val backgroundScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Replaced on each report, so only the latest progress save keeps running.
     */
    var saveProgressJob: Job? = null
    var hideControlsJob: Job? = null
    /**
     * The load in progress. A new loadMedia call cancels it first, so the earlier load stops at
     * its next suspension point.
     */
    private var loadJob: Job? = null

    /**
     * Written only with trySend, so emitting never suspends. After onCleared closes the channel,
     * sends fail without throwing.
     */
    private val commandChannel = Channel<PlayerCommand>(Channel.BUFFERED)

    /** Commands for the activity (close, network status). */
    val commands: Flow<PlayerCommand> = commandChannel.receiveAsFlow()

    /**
     * Screen events are handled entirely by the subclass.
     */
    abstract fun onEvent(event: app.player.state2.PlayerEvent)

    /**
     * Called after a source loads, with the player's available qualities, audio tracks and
     * subtitle tracks. By default these do nothing.
     */
    open fun onVideoQualitiesChanged(list: List<VideoQualityItem>) = Unit

    open fun onAudioTracksChanged(list: List<AudioTrack>) = Unit

    open fun onSubtitleTracksChanged(list: List<SubtitleTrack>) = Unit

    fun emitEffect(command: PlayerCommand) {
        commandChannel.trySend(command)
    }

    /** Starts listening to the player and the network, then loads the media of the state. */
    protected fun startPlayback() {
        // The listeners are registered before the load below starts, so events from that load
        // reach them.
        observePlayer()
        connectivityManager.networkState
            .onEach { networkState ->
                val connected = networkState is AvailableState
                // The previous flag is read before the update, so a command goes to the activity
                // only when connectivity actually changes.
                val wasConnected = state.value.networkAvailable
                state.update { it.copy(networkAvailable = connected) }
                if (connected != wasConnected) {
                    emitEffect(OnNetworkStatusChanged(connected))
                }
                // Back online after a connection error: load again from where playback stopped.
                if (connected && state.value.videoState is ConnectionErrorState) {
                    retryConnection()
                }
            }
            .launchIn(viewModelScope)
        // The first load starts from the media's saved progress, or from 0 when there is no media.
        loadMedia(startOffset = state.value.media?.progressInSeconds ?: 0, isRetry = false)
    }

    private fun observePlayer() {
        // Playing records the first start time in epoch seconds. A negative startWatchingTime
        // means playback has not started yet, and later Playing events keep the first value.
        player.on(PlayerEvent.Playing::class) {
            state.update {
                it.copy(
                    videoState = app.player.state2.CheckBufferForConnectionError.INSTANCE,
                    videoPlaying = true,
                    startWatchingTime = if (it.startWatchingTime < 0) (System.currentTimeMillis() / 1000).toInt() else it.startWatchingTime
                )
            }
        }
        player.on(PlayerEvent.Paused::class) {
            state.update { it.copy(videoPlaying = false) }
        }
        player.on(PlayerEvent.TimeChanged::class) { event -> onTimeChanged(event.time) }
        // A loaded source clears any earlier error and hands the track lists to the subclass
        // hooks.
        player.on(SourceEvent.Loaded::class) {
            state.update { it.copy(isError = false, showVideoErrorDialog = false, duration = player.duration) }
            onAudioTracksChanged(player.availableAudio)
            onSubtitleTracksChanged(player.availableSubtitles)
            onVideoQualitiesChanged(player.availableVideoQualities)
        }
        player.on(SourceEvent.DurationChanged::class) { event ->
            state.update { it.copy(duration = event.to, durationDisplay = formatTime(event.to)) }
        }
        player.on(PlayerEvent.PlaybackFinished::class) { onPlaybackFinished() }
        // An ad break shows the ad controls with the number of ads in the break. The count is 0
        // when the break is not an AdBreak with ads.
        player.on(PlayerEvent.AdBreakStarted::class) { e -> state.update { it.copy(videoState = app.player.state2.CheckBufferForConnectionError.INSTANCE, showAdsControls = true, totalAds = (e.adBreak as? com.bitmovin.player.api.advertising.AdBreak)?.ads?.size ?: 0) } }
        // The ad position is one-based (first ad in the queue shows as 1). The close button shows
        // whenever the skip offset is 0 or more.
        player.on(PlayerEvent.AdStarted::class) { e -> state.update { it.copy(adPlaying = true, adDuration = e.duration, currentAdPosition = e.indexInQueue + 1, showAdCloseButton = e.skipOffset >= 0) } }
        player.on(PlayerEvent.AdBreakFinished::class) { state.update { it.copy(adPlaying = false, showAdsControls = false, showAdCloseButton = false) } }
        // Player errors and source errors both go to the same handler.
        player.on(PlayerEvent.Error::class) { event -> onPlayerError(event.message) }
        player.on(SourceEvent.Error::class) { event -> onPlayerError(event.message) }
    }

    private fun onTimeChanged(time: Double) {
        // Whole seconds drive the button windows, while progress keeps the fractional time.
        val second = time.toInt()
        state.update {
            val hasNext = it.media?.hasNext() ?: false
            // A creditStartTimeSec of 0 or less never falls in the range, so the next-episode
            // controls stay hidden. With credits at 1200, they appear from second 1200.
            val creditsReached = it.creditStartTimeSec in 1..second
            // Example: at time 1205.4 of a 1500.0 duration, 294 seconds remain. Skip intro needs
            // non-live content, an intro end above 0, and the second inside the inclusive intro
            // window.
            it.copy(
                progress = time,
                duration = player.duration,
                progressDisplay = formatTime(time),
                durationDisplay = formatTime(player.duration),
                skipIntroButtonVisibility = !it.isLiveContent && it.introEndTimeSec > 0 &&
                    second in it.introStartTimeSec..it.introEndTimeSec,
                nextEpisodeButtonVisibility = creditsReached && hasNext,
                nextEpisodeCounterVisibility = creditsReached && hasNext && it.isAutoPlayNext,
                timeRemainingForNextEpisodeSec = (player.duration - time).toInt().coerceAtLeast(0),
            )
        }
    }

    /**
     * Playback end reports the full duration as the position. With auto-play on and a next item,
     * it swaps in the next media, resets the start time, and loads the next item from its own
     * progress; otherwise the state stays on the finished media.
     */
    private fun onPlaybackFinished() {
        val current = state.value
        val media = current.media ?: return
        saveProgressInBackground(media, player.duration, player.duration)
        val next = media.next()
        if (current.isAutoPlayNext && next != null) {
            state.update { it.copy(media = next, startWatchingTime = -1, isTrailer = next is TrailerMedia) }
            loadMedia(startOffset = next.progressInSeconds, isRetry = false)
        }
    }

    /**
     * Without network the error becomes a connection error, which the network listener retries
     * once the connection returns. With network it becomes an unknown error.
     */
    private fun onPlayerError(message: String) {
        Timber.tag("Player").d("Playback error: %s", message)
        state.update {
            it.copy(
                isError = true,
                showVideoErrorDialog = true,
                videoState = if (it.networkAvailable) UnknownErrorState.INSTANCE else ConnectionErrorState.INSTANCE,
            )
        }
    }

    /**
     * Loads the media of the state: the configuration (CDN prefix) once, the stream URL, the
     * playback token of the asset's protection scheme, then the manifest. An empty manifest is a
     * geo block on the first attempt; a missing token or URL is an error.
     */
    fun loadMedia(startOffset: Int, isRetry: Boolean) {
        val media = state.value.media
        // With no media there is nothing to load, so the stream-not-available error is set at
        // once.
        if (media == null) {
            state.update { it.copy(isError = true, showVideoErrorDialog = true, videoState = NotAvailableStreamErrorState.INSTANCE) }
            return
        }
        val asset = media.asset
        // The loading state and title are set synchronously, before the coroutine starts.
        state.update { it.copy(videoState = LoadingState.INSTANCE, isError = false, showVideoErrorDialog = false, showTitle = asset.displayTitle) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                // Configuration is fetched only while the CDN prefix is empty; once stored, later
                // loads reuse it.
                if (state.value.cdnUrl.isEmpty()) {
                    // The configuration loaded at start, else fetched now.
                    val config = videoAd.configRepository.stateFlow.value
                        ?: contentDetailsRepository.fetchConfiguration().getOrNull()
                    if (config != null) {
                        state.update { it.copy(cdnUrl = config.cdn.url, ratingPromptThreshold = config.ratingPromptThreshold) }
                    }
                }
                val details = asset.mpegStreamingDetails
                // An empty or missing protection scheme falls back to widevine.
                val protectionScheme = details?.protectionScheme?.takeIf { it.isNotEmpty() } ?: "widevine"
                // DRM-free assets use an empty token, which is non-null and so passes the token
                // check below. For other assets, a failed fetch gives null.
                val token = if (asset.drmDisabled) "" else {
                    contentDetailsRepository.fetchToken(protectionScheme, details?.pid.orEmpty()).getOrNull()
                }
                val url = resolveStreamUrl(asset)
                // The manifest is fetched on the IO dispatcher and only checked for emptiness; its
                // text is not passed to the player.
                val manifest = if (url.isEmpty()) "" else withContext(ioDispatcher) { loadText(url) }
                // A first attempt stops on an empty manifest, while a retry goes on with one. Both
                // always stop on a null token or an empty URL.
                if ((manifest.isEmpty() && !isRetry) || token == null || url.isEmpty()) {
                    // Example: URL and token present but an empty manifest gives GeoBlockState. A
                    // null token gives UnknownErrorState with network, or ConnectionErrorState
                    // without it.
                    val failure = when {
                        manifest.isEmpty() && url.isNotEmpty() && token != null -> GeoBlockState.INSTANCE
                        state.value.networkAvailable -> UnknownErrorState.INSTANCE
                        else -> ConnectionErrorState.INSTANCE
                    }
                    state.update { it.copy(isError = true, showVideoErrorDialog = true, videoState = failure) }
                    return@launch
                }
                // The stream is ready: the state now carries the asset the player loads.
                state.update { it.copy(authorizationToken = token, videoState = LoadVideoAction(asset)) }
                // Starzplay licences are requested with the content token (svod/users/token).
                if (asset.provider == PremiumContentType.STARZPLAY) {
                    // A failed content-token fetch stores an empty service token.
                    val serviceToken = contentDetailsRepository.getContentToken(asset.id).getOrNull().orEmpty()
                    state.update { it.copy(serviceToken = serviceToken) }
                }
                // HLS is chosen when the URL contains .m3u8, and DASH otherwise. A start offset of
                // 0 or less leaves the start position unset.
                val sourceConfig = SourceConfig(
                    url,
                    if (url.contains(".m3u8")) SourceType.Hls else SourceType.Dash,
                    asset.displayTitle,
                    drmConfig = drmConfig(asset, token),
                    n = SourceOptions(startOffset = startOffset.takeIf { it > 0 }?.toDouble()),
                    // The asset's own length (seconds), for players that cannot read it from the manifest.
                    o = if (asset.duration > 0) mapOf("duration" to asset.duration.toString()) else null,
                )
                // The previous session's source is unloaded before the new one loads. The new
                // session is kept for onCleared to release.
                playbackSessionHolder.session?.end()
                player.load(sourceConfig)
                playbackSessionHolder.session = PlaybackSession(player)
                // The ad tag comes from the same configuration, with the same fallback fetch. Its
                // placeholders take the content id, content type, platform and a random
                // cache-buster, and with no configured tag the string is empty.
                val vast = (videoAd.configRepository.stateFlow.value ?: contentDetailsRepository.fetchConfiguration().getOrNull())?.ads?.googleImaCustomVast.orEmpty()
                    .replace("{CONTENT_ID}", asset.id).replace("{CONTENT_TYPE}", ContentTypeUtils.contentTypeOf(asset).name).replace("{APP_PLATFORM}", "Android").replace("{cb}", (0..Int.MAX_VALUE).random().toString())
                // The pre-roll is scheduled only for loads starting at offset 0, so loads that
                // resume from a position skip it.
                if (vast.isNotBlank() && startOffset == 0) player.scheduleAd(com.bitmovin.player.api.advertising.AdItem(arrayOf(com.bitmovin.player.api.advertising.AdSource(com.bitmovin.player.api.advertising.AdSourceType.Ima, vast)), "pre"))
                player.play()
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a load cancelled by a newer one ends without
                // setting an error state.
                throw e
            } catch (e: Throwable) {
                Timber.d(e)
                // Any other failure becomes an error state, chosen by the network flag in the same
                // way as a player error.
                state.update {
                    it.copy(
                        isError = true,
                        showVideoErrorDialog = true,
                        videoState = if (it.networkAvailable) UnknownErrorState.INSTANCE else ConnectionErrorState.INSTANCE,
                    )
                }
            }
        }
    }

    /**
     * The stream URL: roya content asks the gateway (svod/roya/{id}); other content is the CDN
     * prefix plus the asset's streaming path, which some partners give absolute.
     */
    private suspend fun resolveStreamUrl(asset: MediaAsset): String {
        val details = asset.mpegStreamingDetails
        // streamingUrl is preferred, and streamUrl is used when it is missing or empty.
        val path = details?.streamingUrl?.takeIf { it.isNotEmpty() } ?: details?.streamUrl.orEmpty()
        return when {
            // One premium provider, and any asset without a path, ask the repository, where a
            // failed call gives an empty URL. A path starting with http is used unchanged. Any
            // other path is appended to the CDN prefix with no separator added.
            asset.provider == PremiumContentType.ROYA || path.isEmpty() ->
                contentDetailsRepository.fetchStreamUrl(asset.id).getOrNull()?.streamUrl.orEmpty()
            path.startsWith("http") -> path
            else -> state.value.cdnUrl + path
        }
    }

    /** Widevine for protected content; the licence URL's customData placeholder takes the token. */
    private fun drmConfig(asset: MediaAsset, token: String): DrmConfig? {
        // DRM-free assets get no DRM config.
        if (asset.drmDisabled) return null
        val licenceUrl = asset.mpegStreamingDetails?.drm?.widevine?.licenceUrl.orEmpty()
        // Two premium providers use fixed proxy URLs. Others use the asset's Widevine licence URL
        // with the customData placeholder replaced by the token, and no licence URL means no DRM
        // config.
        return when {
            asset.provider == PremiumContentType.STARZPLAY -> WidevineConfig("https://widevine-proxy.drm.technology/proxy")
            asset.provider == PremiumContentType.WIDE -> WidevineConfig("https://widevine-dash.ezdrm.com/proxy?pX=EZDRM_ACCOUNT_ID")
            licenceUrl.isNotEmpty() -> WidevineConfig(licenceUrl.replace("\${customData}", token))
            else -> null
        }
    }

    /** The manifest text; empty when it cannot be read (a geo-blocked stream answers nothing). */
    private fun loadText(url: String): String = try {
        // Connect and read each time out after 15 seconds. Non-2xx answers and any exception give
        // an empty string, which loadMedia treats as a failed manifest.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        try {
            if (connection.responseCode in 200..299) connection.inputStream.bufferedReader().use { it.readText() } else ""
        } finally {
            // The connection is disconnected once the response has been handled, whether or not
            // reading succeeded.
            connection.disconnect()
        }
    } catch (e: Exception) {
        Timber.d(e)
        ""
    }

    /** Shares a link to [asset] through the system chooser. */
    fun shareMediaAsset(asset: MediaAsset, context: Context) {
        // The link path depends on the asset type, with spaces in titles replaced by hyphens. For
        // example, an episode of "My Show" gives "series/My-Show/episode", and live movies go
        // under live/. The asset id is appended after the path.
        val path = when (asset) {
            is Episode -> "series/" + asset.showTitle.replace(" ", "-") + "/episode"
            is Movie -> (if (ContentTypeUtils.isLive(asset)) "live/" else "movie/") + asset.displayTitle.replace(" ", "-")
            is Trailer -> "trailer/" + asset.displayTitle.replace(" ", "-")
            else -> "series/" + asset.displayTitle.replace(" ", "-")
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://streaming.example/" + path + "/" + asset.id)
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-activity context.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun seekToPosition(player: Player, position: Number) {
        // Seeks the player passed in, which is not necessarily this view model's own player.
        player.seek(position.toDouble())
    }

    /** Loads the current media again from the position reached. */
    fun retryConnection() {
        // Resumes from the player's current time when it is above 0, otherwise from the last
        // progress in state. For example, current time 0 with progress 312.7 resumes from 312.
        reloadSource(player.currentTime.toInt().takeIf { it > 0 } ?: (state.value.progress.toInt()))
    }

    fun reloadSource(startOffset: Int) {
        // Reloads count as retries, so an empty manifest does not stop them.
        loadMedia(startOffset, isRetry = true)
    }

    /** After the error dialog: load again when the network is back. */
    suspend fun recoverFromError() {
        // Without network nothing happens here; the network listener retries once the connection
        // returns during a connection error.
        if (state.value.networkAvailable) {
            retryConnection()
        }
    }

    /** Reads the selected audio and subtitle tracks back from the player. */
    fun refreshTracks() {
        val audioId = player.audio?.id
        val subtitleId = player.subtitle?.id
        // An audio id not found in the list keeps the old index. A subtitle id not found sets -1,
        // while no active subtitle keeps the old index.
        state.update { current ->
            current.copy(
                selectedAudioTrackIndex = current.audioTracks.indexOfFirst { it.id == audioId }
                    .takeIf { it >= 0 } ?: current.selectedAudioTrackIndex,
                selectedSubtitleTrackIndex = if (subtitleId == null) current.selectedSubtitleTrackIndex
                else current.subtitleTracks.indexOfFirst { it.id == subtitleId },
            )
        }
    }

    /** Reports the watched position of [media] (svod/playheads) for a signed-in user. */
    suspend fun saveProgress(media: Media?, currentTime: Double, duration: Double) {
        // Missing media, trailers and non-positive durations are not reported.
        if (media == null || media is TrailerMedia || duration <= 0) return
        // The asset's stored progress is updated before the sign-in check, so it changes for
        // signed-out users too; only signed-in users report to the backend.
        media.asset.progressInSeconds = currentTime.toInt()
        if (!accountFacade.accountRepository.session.isLoggedIn()) return
        contentDetailsRepository.reportContinueWatching(currentTime.toInt(), duration.toInt(), media.asset.id)
    }

    private fun saveProgressInBackground(media: Media?, currentTime: Double, duration: Double) {
        // Any pending report is cancelled first, so when reports come in quick succession only the
        // last is kept.
        saveProgressJob?.cancel()
        saveProgressJob = backgroundScope.launch { saveProgress(media, currentTime, duration) }
    }

    override fun onCleared() {
        // The final position goes out on the background scope, because viewModelScope is cancelled
        // when the view model is cleared. The save reads the player before the player is destroyed
        // below.
        saveProgressInBackground(state.value.media, player.currentTime, player.duration)
        playbackSessionHolder.session?.release(true)
        playbackSessionHolder.session = null
        player.destroy()
        commandChannel.close()
        super.onCleared()
    }

    private fun formatTime(seconds: Double): String {
        // Example: 3725 seconds gives 1:02:05 and 65 gives 01:05. Negative times show as 00:00.
        val total = seconds.toLong().coerceAtLeast(0)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%02d:%02d".format(minutes, secs)
    }
}

/** The playback session of the loaded source. */
class PlaybackSessionHolder {
    /**
     * Replaced on each load in loadMedia, and set to null in onCleared.
     */
    var session: PlaybackSession? = null
}

/** A loaded source on [player]: ending it unloads the source, releasing it frees the player. */
class PlaybackSession(private val player: Player) {
    /**
     * Unloads the source but keeps the player for the next load.
     */
    fun end() {
        player.unload()
    }

    fun release(destroyPlayer: Boolean) {
        // The player is destroyed only when the caller passes true.
        if (destroyPlayer) player.destroy()
    }
}
