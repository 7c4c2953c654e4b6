/*
 * Routes each value a flow emits to one handler, chosen by an integer kind fixed at construction,
 * and casts the target object to the type that handler needs. The handlers drop ads when a cast
 * session starts, turn playlist interstitials into queued ad items, throttle time and position
 * events, and switch cast time loops and queue callbacks. Others emit period changes, apply live
 * start offsets, pick forced subtitles, and forward values into UI state, actions and lambdas. The
 * sink keeps no state beyond target and kind, so repeats are filtered only where the target keeps
 * a record, such as pendingInterstitials or periodState.
 */
package app.player.events

import ad.model.InternalAdItem
import ad.model.InternalAdSource
import ad.model.SkipPolicy
import ads.progressive.ProgressiveAdPlayer
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifest
import app.audio.track.SelectedAudio
import app.cast.LoadMediaCoroutine
import app.cast.loadStreamUrl
import app.cast.ext.sessionClient
import app.player.mode.PlaybackMode
import app.cast.CastConnectionState
import app.cast2.CastDelegate
import app.container.model.FlatContainer
import app.container.ui.ContainerViewModel
import app.home.PremiumAction
import app.home.SearchAndNavigateAction
import app.interstitial.Asset
import app.interstitial.AssetList
import app.interstitial.InterstitialService
import app.list.ItemListHost
import app.ui.MultiActionLambda
import app.manager.ManagerHolder
import app.media.isCastable
import app.home.PlanSelectAction
import app.plan.state.PlanDismissed
import app.playback.SourceAndIndex
import app.playback3.DefaultSource
import app.playback3.LocalStartOffsetService
import app.player.PlayerEventBridge
import app.player.exo.getSourceManifest
import app.player.exo.requireWindowBySource
import app.player.flow.AdPositionChanged
import app.player.flow.MuteState2
import app.player.flow.PositionMonitor
import app.player.flow.ProgressTicker
import app.player.flow.TimeSyncController
import app.navigation3.Effect
import app.navigation3.OpenPlayerEffect
import app.player.seek.Playing
import app.player.seek.SeekMode
import app.player.state3.MuteState
import app.player.state3.SetSelectedSubtitleTrack
import app.player.state3.availableSubtitleTracks
import app.search.Place
import app.section.SectionAction
import app.service.jump.JumpRecommendationService
import app.setup.SourceAndTracks
import app.show.playback.ShowDetailViewModel
import app.profile.LogoutAction
import app.source.ActivePeriodProcessor
import app.source.PeriodState
import app.status.StatusController
import app.subtitle.SourceSubtitleSync
import app.subtitle.SubtitleTrackSync
import app.controls.SubtitleController
import app.ui.dispatch.UiDispatch
import app.ui.state.ContainerState
import app.ui.state.PlayerHostEvent
import app.main.SetCastStateError
import app1001.common.domain.model.DownloadMedia
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Movie
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.cms.Container
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.source.TimelineReferencePoint
import ima.ads.ImaAdController
import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.plugin
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.PeriodInfo
import mobile.app.Mobile1001Activity
import player.event.ApiWarning
import player.event.PeriodChangedEvent
import player.event.PositionReached
import player.event.TimeChanged
import player.warning.AdWarningCode

/**
 * Sink that reacts to values emitted by a flow. The kind selects the handler.
 */
class FlowSink(
    private val target: Any,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds a kind 5 sink, where the lambda runs when LogoutAction arrives; the final else branch
     * also calls a lambda target, for SourceAndTracks.
     */
    constructor(onEvent: () -> Unit) : this(onEvent, 5)

    /**
     * Binds kind 26, which copies each emitted subtitle track into the sync object; the controller
     * argument is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(subtitleTrackSync: SubtitleTrackSync, options: SubtitleController) : this(subtitleTrackSync, 26)

    /**
     * Each branch casts target and value to the types its kind expects, so a sink built with a
     * mismatched pair fails with ClassCastException on its first value. A return inside a branch
     * ends only the current emission; the collector still receives later values.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 27 takes a pair of the selected subtitle (or null) and the selected audio. A
            // change happens only when the audio has a language and either no subtitle is chosen
            // or a forced one in another language is; a chosen non-forced subtitle is kept.
            // Example: audio "de" with forced "en" selected looks for a forced "de" track.
            27 -> {
                val pair = value as Pair<*, *>
                val subtitle = pair.first as SubtitleTrack?
                val audio = pair.second as SelectedAudio?
                val audioLanguage = audio?.track?.language
                with(target as SourceSubtitleSync) {
                    if (audioLanguage != null &&
                        (subtitle == null || subtitle.isForced && subtitle.language != audioLanguage)
                    ) {
                        // Switch to the forced subtitle that matches the audio language
                        val forcedTrack = store.state.availableSubtitleTracks()
                            .firstOrNull { it.isForced && it.language == audioLanguage }
                            ?: return
                        // When no forced track matches, the return above leaves the selection as
                        // it is; otherwise the store's dispatcher applies the new track for this
                        // source.
                        store.dispatcher.dispatch(SetSelectedSubtitleTrack(sourceId, forcedTrack))
                    }
                }
            }
            // Kind 11 drops the pending IMA ad break once playback becomes remote or is
            // connecting; LOCAL and DISCONNECTING change nothing.
            11 -> when (value as PlaybackMode) {
                PlaybackMode.REMOTE, PlaybackMode.CONNECTING -> {
                    with(target as ImaAdController) {
                        // Without a break for pendingAdBreakId the branch returns before touching
                        // ready or emitting anything.
                        getAdBreak(pendingAdBreakId) ?: return
                        // The order is: mark not ready, discard the break, then emit one
                        // AdDiscarded warning.
                        ready = false
                        discardAdBreak()
                        eventEmitter.emit(ApiWarning(
                            AdWarningCode.AdDiscarded,
                            "Discarding current ad because a cast session is started. Ad playback is not supported during casting."
                        ))
                    }
                }

                else -> {
                }
            }

            // Kind 17 does the same for the progressive ad player, returning when it has no active
            // item.
            17 -> when (value as PlaybackMode) {
                PlaybackMode.REMOTE, PlaybackMode.CONNECTING -> {
                    with(target as ProgressiveAdPlayer) {
                        if (!hasActiveItem()) {
                            return
                        }
                        // post queues stop() on mainHandler instead of calling it from the
                        // collecting coroutine, so the warning and finishItem(false) below may run
                        // before the player actually stops.
                        mainHandler.post { player.stop() }
                        eventEmitter.emit(ApiWarning(
                            AdWarningCode.AdDiscarded,
                            "Discarding current ad because a cast session is started. Ad playback is not supported during casting."
                        ))
                        finishItem(false)
                    }
                }

                else -> {
                }
            }
            /* ad scheduler */
            16 -> {
                // Kind 16 turns the playlist's interstitials into scheduled ad items on each ad
                // position update; without a manifest for sourceId in the current timeline nothing
                // is scheduled.
                val position = value as AdPositionChanged
                with(target as InterstitialService) {
                    val manifest = getSourceManifest(exoPlayer.currentTimeline, sourceId)
                        ?: return
                    val interstitials = manifest.mediaPlaylist.interstitials
                    // Only ids not yet in pendingInterstitials are handled, and each handled id is
                    // added at the end of its loop pass, so an interstitial is scheduled at most
                    // once per service while positions keep arriving.
                    val pending = interstitials.filter { !pendingInterstitials.contains(it.id) }
                    for (interstitial in pending) {
                        // startDateUnixUs is cut to milliseconds before the position is
                        // subtracted, then the difference becomes seconds: a start of
                        // 1_000_030_000_000 µs is 1_000_030_000 ms, and a position of
                        // 1_000_000_000 gives 30.0. A start already passed gives a negative
                        // number.
                        val timeBeforeAdSec = (interstitial.startDateUnixUs / 1000 - position.position) / 1000.0
                        val id = interstitial.id
                        val assetUri = interstitial.assetUri
                        // assetUri takes precedence; only without it is the asset list used, and
                        // an interstitial with neither throws, ending this emission before later
                        // interstitials are read.
                        val asset = if (assetUri != null) {
                            Asset(assetUri.toString())
                        } else {
                            val assetListUri = interstitial.assetListUri
                                ?: throw IllegalStateException("Either assetUri or assetListUri must be set")
                            AssetList(assetListUri.toString())
                        }
                        val durationUs = interstitial.durationUs
                        // An unset duration becomes null; 15_000_000 µs becomes 15.0 seconds.
                        val duration = if (durationUs != C.TIME_UNSET) durationUs / 1000 / 1000.0 else null
                        val sources = listOf(InternalAdSource(id, duration, asset))
                        val cue = interstitial.cue
                        // PRE is checked first, so a cue carrying both PRE and POST is scheduled
                        // as "pre"; any other cue uses the seconds-until-start string, such as
                        // "30.0".
                        val adPosition = if (cue.contains("PRE")) {
                            "pre"
                        } else if (cue.contains("POST")) {
                            "post"
                        } else {
                            timeBeforeAdSec.toString()
                        }
                        // Length of content the interstitial replaces, from the first known attribute
                        val replaceDurationUs = when {
                            interstitial.resumeOffsetUs != C.TIME_UNSET -> interstitial.resumeOffsetUs
                            interstitial.playoutLimitUs != C.TIME_UNSET -> interstitial.playoutLimitUs
                            durationUs != C.TIME_UNSET -> durationUs
                            // End minus start is clamped at zero, so an end date before the start
                            // gives 0 rather than a negative length.
                            interstitial.endDateUnixUs != C.TIME_UNSET ->
                                maxOf(interstitial.endDateUnixUs - interstitial.startDateUnixUs, 0L)
                            interstitial.plannedDurationUs != C.TIME_UNSET -> interstitial.plannedDurationUs
                            else -> null
                        }
                        // Microseconds become seconds, so 20_000_000 gives 20.0; null stays null.
                        val replaceContentDuration = replaceDurationUs
                            ?.toDuration(DurationUnit.MICROSECONDS)
                            ?.toDouble(DurationUnit.SECONDS)
                        val restrictions = interstitial.restrictions
                        // ONCE in the cue discards the item after it plays, a JUMP restriction
                        // makes it play when seeked over, and a SKIP restriction switches the skip
                        // policy to Restricted.
                        val adItem = InternalAdItem(
                            sources,
                            adPosition,
                            replaceContentDuration,
                            discardAfterPlayback = cue.contains("ONCE"),
                            playOnSeekedOver = restrictions.contains("JUMP"),
                            skipPolicy = if (restrictions.contains("SKIP")) SkipPolicy.Restricted else SkipPolicy.Default
                        )
                        adItem.toString()
                        // If the ad module is absent or the mapper returns null, nothing is
                        // queued, yet the id is still recorded as pending below, so that
                        // interstitial is not tried again.
                        interstitialScheduler.adModule?.let { module ->
                            val adManager = module.adManager()
                            val scheduledAd = adManager.itemMapper.map(adItem)
                            if (scheduledAd != null) {
                                adManager.adScheduler.queue.add(scheduledAd)
                            }
                        }
                        pendingInterstitials.add(id)
                    }
                }
            }

            // Kind 5 reacts only to LogoutAction; every other value is ignored.
            5 -> if (value == LogoutAction) {
                (target as () -> Unit).invoke()
            }

            // Kind 22 resets the holder's manager for every emitted value, whatever it is.
            22 -> {
                (target as ManagerHolder).manager.reset()
            }
            /* List<FlatContainer> */
            23 -> {
                // Kind 23 folds the per-container load states into one ContainerState for the
                // screen.
                with(target as ContainerViewModel) {
                    val itemStates = value as List<FlatContainer>
                    // all() is true on an empty list, so an empty list gives both isLoading and
                    // isEmpty true and no banner.
                    val allLoading = itemStates.all { it.isLoading }
                    val allEmpty = itemStates.all { it.items.isEmpty() && !it.hasBanner && !it.isLoading }
                    // The extra banner shows only when the first container uses the Hero template
                    // and its state has no banner of its own while still loading or empty.
                    // Example: a Hero first container still loading and a second with items give
                    // allLoading and allEmpty false, so showBanner is true.
                    val showBanner = containers.firstOrNull()?.template is Container.Template.Hero &&
                        itemStates.firstOrNull()?.let { !it.hasBanner && (it.isLoading || it.items.isEmpty()) } ?: false
                    // playCount is always 3 here, whatever the emitted list holds.
                    containerState.value = ContainerState(
                        playCount = 3,
                        showBanner = !allLoading && !allEmpty && showBanner,
                        isLoading = allLoading,
                        isEmpty = allEmpty
                    )
                }
            }
            // Kind 21 clears the cached token of the first bearer provider, so the provider loads
            // tokens again when next needed; plugin(Auth) throws if the client was built without
            // Auth.
            21 -> {
                with(target as HttpClient) {
                    plugin(Auth).providers.filterIsInstance<BearerAuthProvider>().firstOrNull()?.clearToken()
                }
            }
            3 -> {
                (value as Number).toDouble()
                // Kind 3 calls refresh() before checking, and emits one PositionReached for each
                // tick on which isReached() is then true.
                with(target as PositionMonitor) {
                    refresh()
                    if (isReached()) {
                        eventEmitter.emit(PositionReached())
                    }
                    isReached()
                }
            }

            10 -> {
                val entries = value as List<*>
                // Only an empty list is handled
                if (entries.isEmpty()) return
                if (entries[0] == null) {
                    (target as ItemListHost).state.holder
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            // Kind 0 forwards the emitted number to the player as a float volume.
            0 -> (target as PlayerEventBridge).player.setVolume((value as Number).toFloat())


            // Kind 8 invokes the premium action only for Navigate.
            8 -> when (value as SectionAction) {
                SectionAction.Navigate -> (target as PremiumAction).invoke()
                else -> {}
            }

            // Kind 12 invokes the search action only when the emitted value is Place.
            12 -> if (value == Place) {
                (target as SearchAndNavigateAction).invoke()
            }

            4 -> {
                // compose foundation's (internal) input method manager of a view: starts stylus
                // handwriting on that view through the platform InputMethodManager.
                with(target as View) {
                    // Handwriting starts only on API level 34 and above; on older devices this
                    // kind does nothing, and the emitted value is never read.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        context.getSystemService(InputMethodManager::class.java).startStylusHandwriting(this)
                    }
                }
            }

            // Kind 26 stores each emitted track as is, including null.
            26 -> (target as SubtitleTrackSync).subtitleTrack = value as SubtitleTrack?

            1 -> {
                // Kind 1 throttles playback time reports.
                val seconds = (value as Number).toDouble()
                with(target as ProgressTicker) {
                    // Time is reported only while status is Playing and only after moving at least
                    // intervalSeconds from the last report, in either direction. With interval 1.0
                    // and last 10.0, 10.6 is skipped, 11.0 is emitted and becomes the new last,
                    // and a seek back to 3.0 is emitted at once.
                    if (store.playbackState.status.value == Playing && abs(seconds - lastReportedTime) >= intervalSeconds) {
                        lastReportedTime = seconds
                        eventEmitter.emit(TimeChanged(seconds))
                    }
                }
            }

            // Kind 13 invokes the plan select action only when PlanDismissed arrives.
            13 -> if (value == PlanDismissed) {
                (target as PlanSelectAction).invoke()
            }

            2 -> when (value as PlaybackMode) {
                // Each cast transition cancels both loops before starting its own, so only one
                // time loop runs after a completed connect or disconnect.
                PlaybackMode.REMOTE -> with(target as TimeSyncController) {
                    localLoopJob?.cancel()
                    providerLoopJob?.cancel()
                    // The job runs in the controller's scope, so it also ends if that scope is
                    // cancelled.
                    providerLoopJob = scope.launch { runProviderTimeLoop() }
                }
                PlaybackMode.LOCAL -> with(target as TimeSyncController) {
                    providerLoopJob?.cancel()
                    localLoopJob?.cancel()
                    localLoopJob = scope.launch { runLocalTimeLoop() }
                }
                // Transitional modes leave whichever loop is running untouched until the mode
                // settles.
                PlaybackMode.CONNECTING, PlaybackMode.DISCONNECTING -> {
                }
            }

            // Kind 24 replaces the service's appKey with the emitted string.
            24 -> {
                (target as JumpRecommendationService).appKey = value as String
            }

            // Kind 9 publishes the number truncated by toInt(), so 2.9 becomes 2.
            9 -> {
                (target as StatusController).publishResult((value as Number).toInt())
            }

            20 -> with(target as CastDelegate) {
                when (value as PlaybackMode) {
                    PlaybackMode.REMOTE -> {
                        // REMOTE clears the cached queue items, removes any earlier registration
                        // of this delegate as a queue callback and registers it again, then
                        // refreshes; without a session client, refresh() still runs after the list
                        // is emptied.
                        queueItems = emptyList()
                        val mediaQueue = castContext.sessionClient()?.mediaQueue
                        if (mediaQueue != null) {
                            mediaQueue.unregisterCallback(this)
                            mediaQueue.registerCallback(this)
                        }
                        refresh()
                    }
                    PlaybackMode.LOCAL -> {
                        // LOCAL only unregisters; queueItems keep their last contents.
                        castContext.sessionClient()?.mediaQueue?.unregisterCallback(this)
                    }
                    PlaybackMode.CONNECTING, PlaybackMode.DISCONNECTING -> {
                    }
                }
            }

            // Kind 15 runs the lambda only for ConfirmAudio.
            15 -> when (value as SectionAction) {
                SectionAction.ConfirmAudio -> with(target as MultiActionLambda) {
                    invoke()
                }

                else -> {

                }
            }

            6 -> {
                // Kind 6 hands the emitted Boolean to the dispatch's action.
                with(target as UiDispatch) {
                    action(value as Boolean)
                }
            }

            // Kind 18 writes the Boolean into Compose state, so readers of that state recompose.
            18 -> {
                (target as MutableState<Boolean>).value = value as Boolean
            }
            7 -> {
                // Kind 7 handles only OpenPlayerEffect; other effects are ignored.
                val event = value as Effect
                if (event is OpenPlayerEffect) {
                    val media = event.media
                    with(target as Mobile1001Activity) {
                        // Downloaded media skip the cast path and go to the local player branch
                        // below, even while a cast session is connected.
                        if (castLoader.stateHolder.value.connectionState == CastConnectionState.CONNECTED &&
                            media !is DownloadMedia
                        ) {
                            // When isWide() is true, nothing is loaded; the host view model gets a
                            // cast error event instead.
                            if (media.asset.premiumContentType.isWide()) {
                                viewModel.onEvent(SetCastStateError(PlayerHostEvent(true)))
                            } else {
                                val session = castLoader
                                val asset = media.asset

                                // Only episodes and movies carry streaming details; any other
                                // asset type goes to the LoadMediaCoroutine branch.
                                val streamingDetails = when (asset) {
                                    is Episode -> asset.mpegStreamingDetails
                                    is Movie -> asset.mpegStreamingDetails
                                    else -> null
                                }

                                val castSupported = asset.isCastable()
                                val requiresManifestDrm = asset.premiumContentType.isStarzplay()

                                // Details together with requiresManifestDrm use loadStreamUrl,
                                // which allows an empty URL only for castable assets; every other
                                // case records currentMedia and runs LoadMediaCoroutine. Both run
                                // in lifecycleScope, so they are cancelled when the activity is
                                // destroyed.
                                when {
                                    streamingDetails != null && requiresManifestDrm -> {
                                        lifecycleScope.launch {
                                            loadStreamUrl(
                                                activity = this@with,
                                                mpegStreamDetails = streamingDetails,
                                                allowEmptyUrl = castSupported,
                                                castLoader = session,
                                                media = media
                                            )
                                        }
                                    }
                                    else -> {
                                        viewModel.currentMedia = media
                                        lifecycleScope.launch {
                                            LoadMediaCoroutine(
                                                media, this@with, null, null, session,
                                            ).run()
                                        }
                                    }
                                }
                            }
                        } else {
                            // Start the player activity named in the manifest meta-data
                            val theme = viewModel.uiState.value.mikaDictionary
                            // GET_META_DATA is needed for metaData to be filled in on the returned
                            // info.
                            val applicationInfo = packageManager
                                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                            val playerClassName = applicationInfo.metaData.getString("mobile.player.intent.LAUNCH_BITMOVIN")
                            // Without a class name in the meta-data, no activity is started.
                            if (!playerClassName.isNullOrEmpty()) {
                                val intent = Intent(this, Class.forName(playerClassName))
                                intent.putExtra("KEY_ARG_MEDIA", media)
                                // The theme is copied into a HashMap, which is Serializable, so it
                                // can travel as an Intent extra.
                                intent.putExtra("KEY_ARG_THEME", HashMap(theme))
                                startActivity(intent)
                            }
                        }
                    }
                }
            }
            19 -> {
                // Kind 19 emits a PeriodChangedEvent when playback enters a different DASH period.
                with(target as ActivePeriodProcessor){
                    val sourceAndIndex = value as SourceAndIndex

                    // A repeat of the period already recorded is ignored, so each change emits one
                    // event.
                    if (sourceAndIndex == periodState?.id) return

                    val timeline = exoPlayer.currentTimeline
                    val window = requireWindowBySource(timeline, sourceId)
                    // The branch returns on a placeholder window or on a manifest that is not a
                    // DashManifest, leaving periodState unchanged.
                    if (window.isPlaceholder) return

                    val manif = (window.manifest as? DashManifest) ?: return

                    // The timeline-wide period index is made relative to the window: with
                    // firstPeriodIndex 4 and timeline index 6, manifest period 2 is read. An
                    // unknown uid (-1) ends the branch.
                    val windowIndex = timeline.getIndexOfPeriod(sourceAndIndex.uid).let { if (it == -1) null else it }

                    val index = windowIndex?.let { it - requireWindowBySource(timeline, sourceId).firstPeriodIndex } ?: return

                    val source = manif.getPeriod(index).id

                    val current = (periodState?.let { PeriodInfo(it.periodId) })

                    // The event is emitted before periodState is replaced, so current holds the
                    // previous period id, or null on the first change.
                    eventEmitter.emit(PeriodChangedEvent(current, PeriodInfo(source)))

                    periodState = PeriodState(sourceAndIndex, source)
                }
            }
            // Kind 14 puts the trailer into the UI state through an atomic update.
            14 -> {
                with(target as ShowDetailViewModel){
                    val trailer = value as Trailer
                    uiState.update { it.copy(trailer = trailer) }
                }
            }
            25 -> {
                value as SeekMode
                with(target as LocalStartOffsetService){
                    val sourceId = store.playbackState.activeSourceId.value
                    // Nothing happens until the active source has a seek state; the work below
                    // also needs that state to be MuteState2 and the provider to know the source.
                    val seek = store.getSourceState(MuteState::class, sourceId).seek.value
                    if (seek != null) {
                        val source = sourceProvider.get(sourceId)
                        if (seek is MuteState2 && source != null) {
                            source as DefaultSource
                            // A configured target latency takes priority: if the measured latency
                            // is 5.0 or more away from it, the player seeks to time shift 0.0. A
                            // closer or unknown latency issues no seek.
                            val targetLatency = source.liveConfig.value
                            if (targetLatency != null) {
                                val latency = latencyProvider.latency
                                if (latency != null && !(abs(latency - targetLatency) < 5.0)) {
                                    timeShiftService.seekTo(0.0, false, null)
                                }
                            } else if (store.playbackState.status.value == Playing) {
                                val options = source.config.options
                                val startOffset = options.startOffset
                                if (startOffset != null) {
                                    // The reference defaults to End. With Start, the seek happens
                                    // only when startPosition and position differ; with End it
                                    // always happens.
                                    val reference = options.startOffsetTimelineReference ?: TimelineReferencePoint.End
                                    val shouldSeek = when (reference) {
                                        TimelineReferencePoint.Start -> seek.startPosition != seek.position
                                        TimelineReferencePoint.End -> true
                                    }
                                    if (shouldSeek) {
                                        val maxTimeShift = timeShiftProvider.maxTimeShift
                                        // Start counts from maxTimeShift: with maxTimeShift -3600
                                        // and offset 600 the target is -3000. End uses the offset
                                        // itself.
                                        val seekTarget = when (reference) {
                                            TimelineReferencePoint.Start -> startOffset + maxTimeShift
                                            TimelineReferencePoint.End -> startOffset
                                        }
                                        // coerceIn keeps the target inside maxTimeShift..0.0, so
                                        // an End offset of 10 becomes 0.0 and an offset below
                                        // maxTimeShift becomes maxTimeShift.
                                        timeShiftService.seekTo(seekTarget.coerceIn(maxTimeShift, 0.0), false, null)
                                    }
                                }
                            }
                            // started is set once the source and MuteState2 checks pass, even when
                            // no seek was issued.
                            started = true
                        }
                    }
                }
            }
            else -> if (value == SourceAndTracks) {
                (target as () -> Unit).invoke()
            }
        }
    }
}
