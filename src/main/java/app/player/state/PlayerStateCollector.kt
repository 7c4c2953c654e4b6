/*
 * Turns values from an upstream flow into updates of the player view model's state, choosing how
 * to handle them by a fixed stateIndex given at construction. Each value is cast to the type its
 * index expects and written into viewModel.state through update. Unit is then passed to the
 * downstream collector, except for connection results, which are forwarded as they are. Some
 * indexes also act on the player: loading a source with DRM settings, jumping to the live edge,
 * pausing on errors, or retrying after reconnection. The ad-tag branch fills a VAST URL template
 * with data from the media asset, the subscription, the device and the app.
 */
package app.player.state

import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.cache.flow.AvailableState
import app.cache.flow.ErrorLoggingFunction
import app.cache.flow.ResultState
import app.cache.flow.UnknownState
import app.content.details.DispatchingFlow
import app.player.state2.CheckBufferForConnectionError
import app.player.state2.ConnectionErrorState
import app.player.state2.ConnectionRetryAction
import app.player.state2.FlagState
import app.player.state2.GeoBlockState
import app.player.state2.KeyValueLogger
import app.player.state2.LoadVideoAction
import app.player.state2.LoadingState
import app.player.state2.NotAvailableStreamErrorState
import app.player.state2.OnNetworkStatusChanged
import app.player.state2.SwitchingFlow
import app.player.state2.SyncPlayerForLiveState
import app.player.state2.UnknownErrorState
import app.player.state2.formatTime
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Show
import app1001.common.domain.model.mika.MikaConfigurationResponse
import app1001.common.domain.model.subscription.packageName
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.source.SourceConfig
import contenttype.contentType
import contenttype.isLivestream
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import localization.Localization
import timber.log.Timber

/**
 * One instance serves one upstream flow, and stateIndex picks which branch of emit runs for every
 * value; any index other than 0 to 9 falls into the media-title branch.
 */
class PlayerStateCollector(val downstream: FlowCollector<Any?>, val viewModel: PlayerViewModel, val stateIndex: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The casts below are not checked against the index, so a value of the wrong type for an
        // index fails with ClassCastException before any state is changed.
        when (this.stateIndex) {
            0 -> {
                val flagState = value as FlagState
                // The flag is stored first, so the state already shows it when the branch below
                // loads a source or pauses.
                this.viewModel.state.update { it.copy(flagState = flagState) }
                val playerState = this.viewModel.state
                when (flagState) {
                    is LoadVideoAction -> {
                        // Media, live flag, kid and token are read from the state holder's
                        // snapshot at the moment the action arrives, not from the emitted value.
                        val media = this.viewModel.stateHolder().state.value.media
                        val asset = media?.asset
                        val isLiveContent = this.viewModel.stateHolder().state.value.isLiveContent
                        val kid = this.viewModel.stateHolder().state.value.kid
                        val starzplayToken = this.viewModel.stateHolder().state.value.starzplayToken
                        // resolveStream yields the URL, premium type and source type; only the
                        // premium type chooses the DRM config below, the checks run in order so
                        // the first match wins, and unmatched types load with no DRM.
                        val (url, premiumType, sourceType) = this.viewModel.resolveStream(asset)
                        val config = when {
                            premiumType.isStarzplay() -> {
                                WidevineConfig("https://widevine-proxy.drm.technology/proxy").apply {
                                    // The license request for this type goes through a
                                    // KeyValueLogger built from the view model, kid and token.
                                    g = KeyValueLogger(viewModel, kid, starzplayToken)
                                }
                            }
                            premiumType.isWide() -> {
                                WidevineConfig("https://widevine-dash.ezdrm.com/proxy?pX=EZDRM_ACCOUNT_ID")
                            }
                            // This DRM branch applies only to live content; the same premium type
                            // on non-live content falls through to no DRM.
                            premiumType.isLaliga() && isLiveContent -> {
                                val licenceUrl = asset?.mpegStreamingDetails?.drm?.widevine?.licenceUrl
                                    ?.replace("\${customData}", playerState.value.authorizationToken, false)
                                WidevineConfig(licenceUrl)
                            }
                            else -> null
                        }
                        this.viewModel.loadSource(SourceConfig(url, sourceType, drmConfig = config))
                    }
                    SyncPlayerForLiveState -> {
                        // A time shift of 0.0 moves a live stream to its live edge.
                        this.viewModel.player.timeShift(0.0)
                    }
                    ConnectionErrorState, GeoBlockState, NotAvailableStreamErrorState, UnknownErrorState -> {
                        this.viewModel.player.pause()
                        // hasError is only set here; none of the branches in this collector clears
                        // it.
                        playerState.update { it.copy(hasError = true) }
                    }
                    // Nothing to do for these states here.
                    LoadingState -> Unit
                    CheckBufferForConnectionError -> Unit
                }
                this.downstream.emit(Unit)
            }
            1 -> {
                // Only the CDN URL and the rating prompt threshold are taken from the
                // configuration; the rest of the state is left unchanged.
                val mikaConfigurationResponse = value as MikaConfigurationResponse
                this.viewModel.state.update {
                    it.copy(
                        cdnUrl = mikaConfigurationResponse.cdn.url,
                        ratingPromptThreshold = mikaConfigurationResponse.ratingPromptThreshold
                    )
                }
                this.downstream.emit(Unit)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val labels = value as Map<String, String>
                this.viewModel.state.update {
                    // The layout direction comes from the current settings language, while the
                    // labels come from the emitted map; index 7 does the same through
                    // updateLayoutDirection.
                    it.copy(localization = Localization(MikaConfigurationResponse.layoutDirection(viewModel.settings.languageCode()), labels))
                }
                this.downstream.emit(Unit)
            }
            3 -> {
                val authState = value as AuthState
                this.viewModel.state.update { it.copy(isLoggedIn = authState.isLoggedIn) }
                this.downstream.emit(Unit)
            }
            4 -> {
                val connectionState = value as ResultState
                // Only AvailableState counts as connected; UnknownState posts an offline event,
                // and any other result sets isConnected to false without posting an event.
                val isConnected = connectionState is AvailableState
                if (isConnected) {
                    Timber.tag("connection").d("connection established")
                    this.viewModel.postEvent(OnNetworkStatusChanged(true))
                } else if (connectionState == UnknownState) {
                    this.viewModel.postEvent(OnNetworkStatusChanged(false))
                    Timber.tag("connection").d("no connection")
                }
                this.viewModel.state.update { it.copy(isConnected = isConnected) }
                // Unlike the other branches, this one forwards the connection result itself
                // downstream rather than Unit.
                this.downstream.emit(connectionState)
            }
            5 -> {
                // Only an available result triggers ConnectionRetryAction; any other result just
                // passes Unit on.
                if ((value as ResultState) is AvailableState) {
                    this.viewModel.onEvent(ConnectionRetryAction)
                }
                this.downstream.emit(Unit)
            }
            6 -> {
                // A null asset still builds a URL, with the content placeholders filled by empty
                // strings.
                val mediaAsset = value as MediaAsset?
                this.viewModel.state.update { viewState ->
                    // Builds the ad tag URL by filling the placeholders of the custom VAST URL.
                    val context = viewModel.context
                    val appPackageName = context.packageName
                    val vastUrl = viewModel.imaCustomVastUrl
                    val episodeNumber: String
                    val showTitle: String
                    // Episode number and show title are filled only for Episode assets; other
                    // assets get empty strings for both.
                    if (mediaAsset is Episode) {
                        episodeNumber = mediaAsset.episodeNumber.toString()
                        showTitle = mediaAsset.showTitle
                    } else {
                        showTitle = ""
                        episodeNumber = ""
                    }
                    var genreNames = ""
                    // Joins genre names with commas and no spaces, so Drama then Comedy gives
                    // "Drama,Comedy"; an empty or null list gives "".
                    for (genre in mediaAsset?.genres.orEmpty()) {
                        val prefix = if (genreNames.length > 0) "$genreNames," else genreNames
                        genreNames = prefix + genre.name
                    }
                    var ratings = ""
                    // Ratings use the same comma join and become the value of the MPPA_RATING
                    // placeholder.
                    for (parentalRating in mediaAsset?.parentalRatings.orEmpty()) {
                        if (ratings.length > 0) {
                            ratings = "$ratings,"
                        }
                        ratings = ratings + parentalRating.rating
                    }
                    val requiredPackage = viewModel.subscriptionState.state.value
                    // If the window manager is null, the metrics keep their default sizes of zero.
                    val (screenWidth, screenHeight) = try {
                        val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)
                        val displayMetrics = DisplayMetrics()
                        windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
                        Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    } catch (e: Throwable) {
                        try {
                            Timber.tag("runCatchingWithLog").d(e, "Error: %s", e.message)
                        } catch (ignored: Throwable) {
                        }
                        Pair(0, 0)
                    }
                    // A new random number from 0 to Int.MAX_VALUE inclusive is drawn each time the
                    // URL is built, so the ad request URLs differ from one build to the next.
                    val cacheBuster = (0..Int.MAX_VALUE).random()
                    val deviceInfo = viewModel.deviceInfo
                    // Each replace substitutes every occurrence of its placeholder; a placeholder
                    // the template lacks is simply skipped, and a template placeholder with no
                    // matching replace stays as literal text.
                    val adTagUrl = vastUrl
                        .replace("{cb}", cacheBuster.toString())
                        .replace("{CONTENT_ID}", mediaAsset?.id ?: "")
                        .replace("{CONTENT_EPISODE}", episodeNumber)
                        .replace("{CONTENT_TITLE}", mediaAsset?.title ?: "")
                        .replace("{CONTENT_SERIES}", showTitle)
                        .replace("{CONTENT_GENRE}", genreNames)
                        .replace("{CONTENT_LIVESTREAM}", if (isLivestream(mediaAsset)) "1" else "0")
                        .replace("{DURATION}", mediaAsset?.duration?.toString() ?: "")
                        .replace("{MPPA_RATING}", ratings)
                        .replace("{LANGUAGE}", Locale.getDefault().language)
                        .replace("{FAMILY_SAFE}", viewModel.stateHolder().state.value.media?.asset?.isFamilySafe.toString())
                        .replace("{PROVIDER}", mediaAsset?.provider ?: "")
                        .replace("{ASSET_YEAR}", mediaAsset?.publishDateRaw ?: "")
                        .replace("{ASSET_COUNTRY}", mediaAsset?.country ?: "")
                        .replace("{EPISODE_NUMBER}", episodeNumber)
                        .replace("{SEASON_NUMBER}", (mediaAsset as? Episode)?.seasonNumber?.toString() ?: "")
                        .replace("{REQUIRED_PACKAGE}", requiredPackage.toString())
                        .replace("{SUBSCRIPTION}", packageName(requiredPackage))
                        .replace("{APP_BUNDLE}", appPackageName)
                        .replace("{APP_NAME}", viewModel.mikaConfigState.value.appName)
                        .replace("{APP_VERSION}", viewModel.appInfo.version)
                        .replace("{APP_PLATFORM}", "Android")
                        .replace("{USER_AGENT}", deviceInfo.userAgent)
                        .replace("{DEVICE_LANGUAGE}", Locale.getDefault().language)
                        .replace("{BRAND_NAME}", deviceInfo.brand)
                        .replace("{DEVICE_ID}", deviceInfo.id)
                        .replace("{ISP_NAME}", viewModel.stateHolder().state.value.ispName)
                        .replace("{IP}", viewModel.stateHolder().state.value.myIPAddress)
                        .replace("{ACTORS}", mediaAsset?.casts?.joinToString(",") ?: "")
                        .replace("{CONTENT_PRODUCER_NAME}", mediaAsset?.producers?.joinToString(",") ?: "")
                    // The content type also comes from the state holder's media and is empty when
                    // there is none.
                    val contentTypeName = viewModel.stateHolder().state.value.media?.asset?.let { contentType(it).name } ?: ""
                    // The last three placeholders are replaced while the view state is copied, so
                    // the stored adTagUrl has every substitution applied.
                    viewState.copy(
                        adTagUrl = adTagUrl
                            .replace("{CONTENT_TYPE}", contentTypeName)
                            .replace("{SCREEN_WIDTH}", screenWidth.toString())
                            .replace("{SCREEN_HEIGHT}", screenHeight.toString())
                    )
                }
                this.downstream.emit(Unit)
            }
            7 -> updateLayoutDirection(value)
            8 -> updateTitle(value)
            9 -> updatePlaybackTime(value)
            else -> {
                // For any other index, a non-null asset's title is stored; a null asset only
                // passes Unit on.
                val mediaAsset = value as MediaAsset?
                if (mediaAsset != null) {
                    val title = mediaAsset.title
                    this.viewModel.state.update { it.copy(title = title) }
                    // An empty title starts a show lookup by the asset's id, launched in
                    // viewModelScope so that it runs apart from this emit and ends when the view
                    // model's scope is cancelled.
                    if (title.length == 0) {
                        val showId = mediaAsset.id
                        DispatchingFlow(SwitchingFlow(this.viewModel.contentRepository.getShow(showId), this.viewModel, 5), ErrorLoggingFunction(3, 6, null))
                            .launchIn(this.viewModel.viewModelScope)
                    }
                }
                this.downstream.emit(Unit)
            }
        }
    }

    private suspend fun updatePlaybackTime(value: Any?) {
        // Any Number is accepted and widened to Double, so both integer and floating-point
        // positions work.
        val position = (value as Number).toDouble()
        val player = this.viewModel.player
        // For live streams the range comes from the time-shift window; abs drops the sign, so a
        // maxTimeShift of -3600 gives a maxTime of 3600.0.
        if (player.isLive) {
            this.viewModel.state.update {
                it.copy(
                    isPlaying = player.isPlaying,
                    maxTime = max(1.0, abs(player.maxTimeShift)),
                    currentTimeText = formatTime(position),
                    durationText = formatTime(player.duration),
                    currentTime = position
                )
            }
        } else {
            // For on-demand content the range is the duration, floored at 1.0, so a duration of
            // 0.0 still gives a maxTime of 1.0.
            this.viewModel.state.update {
                it.copy(
                    isPlaying = player.isPlaying,
                    maxTime = max(1.0, player.duration),
                    currentTimeText = formatTime(position),
                    durationText = formatTime(player.duration),
                    currentTime = position
                )
            }
        }
        this.downstream.emit(Unit)
    }

    private suspend fun updateTitle(value: Any?) {
        // Only the show's title is used; the cast fails for a value of any other type.
        val show = value as Show
        this.viewModel.state.update { it.copy(title = show.title) }
        this.downstream.emit(Unit)
    }

    private suspend fun updateLayoutDirection(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val labels = value as Map<String, String>
        this.viewModel.state.update {
            it.copy(localization = Localization(MikaConfigurationResponse.layoutDirection(viewModel.settings.languageCode()), labels))
        }
        this.downstream.emit(Unit)
    }
}
