/*
 * Routes player, ad, controls and detail-screen events to a receiver through one function object
 * whose integer kind picks the branch. Each instance pairs one receiver with one kind. Playback
 * branches update BasePlayerViewModel state on time ticks and send analytics on load, stall, play
 * and seek. View branches forward errors, warnings, source changes and surface events to
 * PlayerView. Ad branches drive AdTracker, AdPlaybackController and AdSessionTracker, and any
 * other kind handles DetailEvent for DetailViewModel. Kinds 0 and 1 share the view model's
 * countdownJob.
 */
package app.player.state2

import android.os.Build
import android.view.SurfaceView
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.analytics.events.DetailAnalyticsEvent
import app.detail.CancelLoading
import app.detail.Close
import app.detail.DetailEvent
import app.detail.DetailViewModel
import app.detail.OpenMedia
import app.detail.Reload
import app.detail.Share
import app.detail.ToggleWatchlist
import app.detail.TrackClick
import app.player.state.BasePlayerViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import player.ads.AdSkipped
import player.controls.ControlsEvent
import player.controls.ControlsViewModel
import player.event.AdBreakFinished
import player.event.AdBreakStarted
import player.event.AdFinished
import player.event.AdStarted
import player.event.Play
import player.event.PlayerError
import player.event.PlayerWarning
import player.event.Seek
import player.event.SourceChanged
import player.event.SourceLoaded
import player.event.StallEnded
import player.event.StallStarted
import player.event.TimeChanged
import player.tracking.AdPlaybackController
import player.tracking.AdSessionTracker
import player.tracking.AdTracker
import player.ui2.PlayerView
import player.ui2.PlayerViewSurfaceAction
import timber.log.Timber
import ui.surface.SurfaceRefresh

/**
 * Forwards an event to the handler of [receiver] that [kind] selects.
 */
class PlayerActionDispatcher(private val receiver: Any, val kind: Int) : (Any) -> Unit {
    /**
     * Each branch casts the event and the receiver before using them, so callers must pair every
     * kind with the matching receiver and event types. A wrong pairing throws ClassCastException
     * instead of being ignored.
     */
    override fun invoke(event: Any) {
        when (kind) {
            0 -> {
                event as TimeChanged
                val viewModel = (receiver as PlayerEventListener).viewModel
                val player = viewModel.player
                val currentTime = player.currentTime
                // The whole-second time drives every window check below, while the exact
                // currentTime is what goes into state.
                val currentSecond = player.currentTime.toInt()
                val state = (viewModel as BasePlayerViewModel).state
                state.update { it.copy(isPlaying = player.isPlaying, currentTime = currentTime) }
                val value = viewModel.uiState.value
                // Intro, credits and countdown flags are recomputed only while no ad is playing
                // and the stream is not live. Otherwise they keep their last values.
                if (!value.isAdPlaying && !value.isLive) {
                    // Example: introStart 10, skipIntroOffset 5 and introEnd 60 show Skip Intro
                    // from second 15 through 60 inclusive.
                    val showSkipIntro =
                        value.introStart + viewModel.skipIntroOffset <= currentSecond && currentSecond <= value.introEnd
                    val creditsStart = value.creditsStart
                    // The credits window runs from creditsStart for countdownDuration seconds. For
                    // example, creditsStart 1200 with countdownDuration 10 gives creditsEnd 1210.
                    val creditsEnd = viewModel.countdownDuration + creditsStart
                    val hasNext = value.media?.hasNext() ?: false
                    val autoPlayNext = value.autoPlay && hasNext
                    // This check is strictly after creditsStart. At second 1200 the credits window
                    // is entered, but Next Episode stays hidden until 1201.
                    val showNextEpisode = currentSecond > creditsStart && hasNext
                    val inCredits = creditsStart <= currentSecond && currentSecond <= creditsEnd
                    // At second 1205 in the example above this is 5, the value later handed to
                    // startCountdown.
                    val remaining = creditsEnd - currentSecond
                    // Besides setting the flags, the existing NextEpisodeButton and
                    // SkipIntroButton entries are rebuilt with the new visibility. Other overlay
                    // buttons and the list order are kept as they are.
                    state.update { current ->
                        current.copy(
                            showSkipIntro = showSkipIntro,
                            showCountdown = inCredits && autoPlayNext,
                            showNextEpisode = showNextEpisode,
                            countdownSeconds = remaining,
                            overlayButtons = current.overlayButtons.map { button ->
                                when (button) {
                                    is NextEpisodeButton -> NextEpisodeButton(showNextEpisode)
                                    is SkipIntroButton -> SkipIntroButton(showSkipIntro)
                                    else -> button
                                }
                            }
                        )
                    }
                    // Start the countdown to the next episode once the credits window is reached
                    if (autoPlayNext && creditsStart <= currentSecond && currentSecond <= creditsEnd &&
                        viewModel.countdownJob == null
                    ) {
                        // Requiring countdownJob to be null keeps this from starting a new
                        // countdown on every tick inside the window. Kind 1 clears the job when a
                        // source loads, so the next credits window can start its own.
                        viewModel.startCountdown(remaining)
                    }
                }
            }
            1 -> {
                event as SourceLoaded
                val viewModel = (receiver as PlayerEventListener).viewModel
                // Cancels any running countdown and nulls the job, which re-arms the countdownJob
                // null check in kind 0.
                viewModel.countdownJob?.cancel()
                viewModel.countdownJob = null
                // PlayerAnalyticsEvent is built from the view model with code 8 here. Kinds 3, 4,
                // 5 and 6 use codes 12, 11, 4 and 9 the same way.
                Analytics.tracker.track(PlayerAnalyticsEvent(viewModel, 8))
            }
            2 -> {
                event as SourceLoaded
                val viewModel = (receiver as PlayerEventListener).viewModel
                // Reads the audio, subtitle and video-quality lists, treating a missing source as
                // empty lists, and passes them to the view model setters. A throw stops the
                // remaining setters and is logged. Because the inner catch takes every Throwable,
                // runCatching sees a failure only if the logging itself throws.
                runCatching {
                    try {
                        val source = viewModel.player.source
                        val audioTracks = source?.audioTracks ?: emptyList()
                        val player = viewModel.player
                        val subtitleTracks = player.source?.subtitleTracks ?: emptyList()
                        val videoQualities = player.source?.videoQualities ?: emptyList()
                        viewModel.setAudioTracks(audioTracks)
                        viewModel.setSubtitleTracks(subtitleTracks)
                        viewModel.setVideoQualities(videoQualities)
                    } catch (e: Throwable) {
                        // Timber.tag applies to the next log call only, so it must stay directly
                        // before Timber.e.
                        Timber.tag("runCatchingWithLog")
                        Timber.e(e, "Error: %s", e.message)
                    }
                }
            }
            3 -> {
                event as StallStarted
                val listener = receiver as PlayerEventListener
                Analytics.tracker.track(PlayerAnalyticsEvent(listener.viewModel, 12))
            }
            4 -> {
                event as StallEnded
                val listener = receiver as PlayerEventListener
                Analytics.tracker.track(PlayerAnalyticsEvent(listener.viewModel, 11))
            }
            5 -> {
                event as Play
                val viewModel = (receiver as PlayerEventListener).viewModel
                // Tracks code 4 when the player is not currently playing; otherwise it records a
                // click with the play-button label.
                if (!viewModel.player.isPlaying) {
                    Analytics.tracker.track(PlayerAnalyticsEvent(viewModel, 4))
                } else {
                    Analytics.tracker.trackClick("player_play_button")
                }
            }
            6 -> {
                event as Seek
                val listener = receiver as PlayerEventListener
                Analytics.tracker.track(PlayerAnalyticsEvent(listener.viewModel, 9))
            }
            7 -> (receiver as ControlsViewModel).onEvent(event as ControlsEvent)
            8 -> (receiver as PlayerView).onPlayerError(event as PlayerError)
            // Unloads before loading, so the view drops the old source and starts again from the
            // new source's config.
            9 -> {
                val sourceChanged = event as SourceChanged
                val playerView = receiver as PlayerView
                playerView.unload()
                playerView.load(sourceChanged.source.config)
            }
            10 -> (receiver as PlayerView).onPlayerWarning(event as PlayerWarning)
            11 -> {
                val view = event as SurfaceView
                val playerView = receiver as PlayerView
                // Runs only on API level 34 and only when a surface callback is registered; in
                // every other case the SurfaceView event is ignored.
                if (Build.VERSION.SDK_INT == 34) {
                    val surfaceCallback = playerView.surfaceCallback
                    if (surfaceCallback != null) {
                        val mainLooperHandler = playerView.mainLooperHandler
                        val surfaceAction = PlayerViewSurfaceAction(playerView, 0)
                        // The refresh is posted to the main-looper handler rather than run inline,
                        // so it runs later on the main thread.
                        mainLooperHandler.post(SurfaceRefresh(view, 2, surfaceAction, surfaceCallback))
                    }
                }
            }
            // Kinds 12, 13 and 14 behave exactly like 8, 9 and 10.
            12 -> (receiver as PlayerView).onPlayerError(event as PlayerError)
            13 -> {
                val sourceChanged = event as SourceChanged
                val playerView = receiver as PlayerView
                playerView.unload()
                playerView.load(sourceChanged.source.config)
            }
            14 -> (receiver as PlayerView).onPlayerWarning(event as PlayerWarning)
            // Ad kinds come in pairs with identical bodies: 15/17 and 16/18 for AdTracker; 19/23,
            // 20/25, 21/24 and 22/26 for AdPlaybackController; and 27/28 for AdSessionTracker.
            15 -> {
                event as AdStarted
                (receiver as AdTracker).onAdStarted()
            }
            16 -> {
                event as AdFinished
                (receiver as AdTracker).onAdFinished()
            }
            17 -> {
                event as AdStarted
                (receiver as AdTracker).onAdStarted()
            }
            18 -> {
                event as AdFinished
                (receiver as AdTracker).onAdFinished()
            }
            // Marks the break as finished by setting adBreakFinished and does nothing else.
            19 -> {
                event as AdBreakFinished
                (receiver as AdPlaybackController).adBreakFinished = true
            }
            20 -> {
                event as AdStarted
                (receiver as AdPlaybackController).onAdStarted()
            }
            21 -> {
                event as AdBreakStarted
                val controller = receiver as AdPlaybackController
                // wasPlaying is read from player before contentPlayer is paused, so it holds the
                // playing state from just before the ad break.
                controller.wasPlaying = controller.player.isPlaying
                controller.contentPlayer.pause()
            }
            22 -> {
                event as AdSkipped
                (receiver as AdPlaybackController).onAdSkipped()
            }
            23 -> {
                event as AdBreakFinished
                (receiver as AdPlaybackController).adBreakFinished = true
            }
            24 -> {
                event as AdBreakStarted
                val controller = receiver as AdPlaybackController
                controller.wasPlaying = controller.player.isPlaying
                controller.contentPlayer.pause()
            }
            25 -> {
                event as AdStarted
                (receiver as AdPlaybackController).onAdStarted()
            }
            26 -> {
                event as AdSkipped
                (receiver as AdPlaybackController).onAdSkipped()
            }
            // Clears the tracker's currentAd when an ad finishes, after reading it and the
            // session's media id.
            27 -> {
                event as AdFinished
                val tracker = receiver as AdSessionTracker
                val currentAd = tracker.currentAd
                tracker.currentAd = null
                val mediaId = tracker.session.player.playbackState.mediaInfo.mediaId.value
            }
            28 -> {
                event as AdFinished
                val tracker = receiver as AdSessionTracker
                val currentAd = tracker.currentAd
                tracker.currentAd = null
                val mediaId = tracker.session.player.playbackState.mediaInfo.mediaId.value
            }
            else -> {
                // Any kind outside 0 to 28 lands here and requires a DetailEvent together with a
                // DetailViewModel receiver.
                val detailEvent = event as DetailEvent
                val viewModel = receiver as DetailViewModel
                // Reload, Close, Share and CancelLoading are matched by equality and the rest by
                // type. A DetailEvent that matches none of them does nothing.
                when {
                    detailEvent == Reload -> viewModel.reload()
                    // Watchlist toggling and sharing run in coroutines on viewModelScope. They are
                    // cancelled along with the view model, and invoke returns without waiting for
                    // them.
                    detailEvent is ToggleWatchlist -> viewModel.viewModelScope.launch {
                        viewModel.toggleWatchlist(detailEvent.item)
                    }
                    detailEvent is OpenMedia -> {
                        val id = detailEvent.media.id
                        viewModel.navigation.openMedia(id)
                    }
                    detailEvent == Close -> viewModel.close()
                    detailEvent == Share -> viewModel.viewModelScope.launch { viewModel.share() }
                    // Click labels go to analytics as a DetailAnalyticsEvent with code 17.
                    detailEvent is TrackClick -> Analytics.tracker.track(DetailAnalyticsEvent(detailEvent.label, 17))
                    // Cancels any in-flight loadingJob and clears the reference; when no job
                    // exists, nothing else happens.
                    detailEvent == CancelLoading -> {
                        viewModel.loadingJob?.cancel()
                        viewModel.loadingJob = null
                    }
                }
            }
        }
    }
}
