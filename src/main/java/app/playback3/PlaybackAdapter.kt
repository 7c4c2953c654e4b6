/*
 * Implements the player API by sending each query and command to one of two places, chosen by
 * isAdPlaying(): the ad player reached through adScheduler, or the main content. Main-content
 * state is read from the current value of the store's playback state flows, and commands go to
 * playbackService or PlaybackEventSink. Every ad branch walks a nullable chain, so a missing
 * scheduler, ad player or lazy video player yields a neutral default instead of an exception. The
 * init block runs once at construction and applies the player config before any API call can be
 * made.
 */
package app.playback3

import app.player.seek.PlaybackStatus
import app.player.state3.PlaybackEventSink
import app.player.state3.PlayerStore
import app.player.flow.TimeService
import app.player.flow.PlaybackTimeProvider
import app.player.flow.ProgressTicker
import app.player.PlayerApi
import app.player2.PlayerCommand
import ads.AdProgressTicker
import ads.AdScheduler2
import ads.AdVolumeSync
import app.factory.RenderReportObserver
import app.player.exo.ExoPlayer
import app.subtitle.SubtitleService
import app.factory.VideoQualityService
import sources.SourceSettings
import app.player.video.VideoQuality
import app.player.audio.AudioQualityState
import app.subscription2.EventEmitter
import app.player.error.ExoPlayerErrorHandler
import app.player.lowlatency.LowLatencyApi
import app.player.status.isPlaybackActive
import app.player.warning.ApiError
import app.player.warning.code.WarningCode
import app.player3.PlaybackErrorHandler
import app.player.state.TrackerState
import app.player.vr.VrApi
import app.util.AndroidUtil
import kotlinx.coroutines.launch
import player.adaptive.PlayerTrackSelector

internal class PlaybackAdapter(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    configService: ConfigService,
    private val timeService: TimeService,
    private val playbackTimeProvider: PlaybackTimeProvider,
    private val timeChangedEventEmittingService: ProgressTicker,
    private val playbackService: PlaybackService,
    private val subtitleService: SubtitleService,
    private val videoQualityService: VideoQualityService,
    private val audioQualityService: SourceSettings,
    private val adScheduler: AdScheduler2?,
    private val adVolumeSync: AdVolumeSync?,
    private val frameRateService: RenderReportObserver,
    private val exoPlayerErrorHandler: ExoPlayerErrorHandler,
    private val exoPlaybackExceptionHandler: PlaybackErrorHandler,
    lowLatencyApi: LowLatencyApi,
    private val vrService: TrackerState,
    private val vrApi: VrApi,
    private val trackSelector: PlayerTrackSelector,
    private val exoPlayer: ExoPlayer
) : PlayerApi {
    init {
        val playerConfig = configService.playerConfig
        // Passes a value from the player config to playbackService before any playback call
        // reaches it.
        playbackService.configure(playerConfig.c.h)

        val tweaks = playerConfig.tweaksConfig
        AndroidUtil.tweakSetting = tweaks.b
        // The render-time listener is registered only when this tweak flag is set, and a released
        // player is skipped, so no command is posted to it.
        if (tweaks.k) {
            val renderTimeListener = RenderTimeListener(this)
            if (!exoPlayer.isReleased) {
                exoPlayer.post(PlayerCommand(9, exoPlayer, renderTimeListener))
            }
        }
    }

    override fun getCurrentTime(): Double {
        val currentAd = adScheduler?.adPlayer
        // The ad player is only consulted while an ad is actually playing; if its lazy player is
        // missing, the time falls back to 0.0.
        return if (isAdPlaying()) {
            currentAd?.lazyVideoAdPlayer?.get()?.player?.currentTime ?: 0.0
        } else {
            store.getPlaybackState().currentTime.stateFlow.value.toDouble()
        }
    }

    override fun getPlaybackSpeed(): Float {
        return playbackService.playbackSpeed
    }

    override fun isPaused(): Boolean {
        val currentAd = adScheduler?.adPlayer
        return if (isAdPlaying()) {
            currentAd?.lazyVideoAdPlayer?.get()?.player?.isPaused ?: false
        } else {
            // Only the Paused status counts as paused, so Stalled or Finished content reports
            // false.
            getPlaybackStatus() == PlaybackStatus.Paused
        }
    }

    override fun isLive(): Boolean {
        return playbackService.isLive()
    }

    override fun getCurrentIndex(): Int {
        return playbackService.getCurrentIndex()
    }

    override fun isBuffering(): Boolean {
        val adPlayer = adScheduler?.adPlayer
        return if (isAdPlaying()) {
            adPlayer?.lazyVideoAdPlayer?.get()?.player?.isBuffering ?: false
        } else {
            // Buffering for main content means the Stalled status.
            getPlaybackStatus() == PlaybackStatus.Stalled
        }
    }

    override fun isPlaying(): Boolean {
        val adPlayer = adScheduler?.adPlayer
        return if (isAdPlaying()) {
            adPlayer?.lazyVideoAdPlayer?.get()?.player?.isPlaying ?: false
        } else {
            // isPlaybackActive decides which statuses count as playing, so this can be true for
            // more than one status.
            isPlaybackActive(getPlaybackStatus())
        }
    }

    override fun isAdPlaying(): Boolean {
        // A null anywhere in the chain compares unequal to true, so a missing scheduler, ad player
        // or controller all report false.
        return adScheduler?.adPlayer?.adController?.isPlayingAd() == true
    }

    override fun skipAd() {
        // When the scheduler exists but has no ad player or controller, nothing is skipped and no
        // error is emitted; the ApiError is sent only when there is no scheduler at all.
        if (adScheduler != null) {
            adScheduler.adPlayer?.adController?.skip()
        } else {
            eventEmitter.emit(
                ApiError(
                    WarningCode.FeatureContextuallyUnsupported,
                    "Skipping an ad is not supported as the interactive media ads SDK dependency is not available."
                )
            )
        }
    }

    override fun play() {
        // A pending ad that has not started yet also takes the ad branch, so play() starts the ad
        // rather than the content.
        if (isAdPlaying() || (adScheduler?.adPlayer?.adTracker?.hasPendingAd == true)) {
            adScheduler?.adPlayer?.let { adPlayer ->
                adPlayer.adController.play()
                // Restart the ad progress updates unless they are still running
                val adTracker = adPlayer.adTracker
                val progressJob = adTracker.progressJob
                // Launching only when no job exists or the previous one completed keeps a single
                // AdProgressTicker running per tracker.
                if (progressJob == null || progressJob.isCompleted) {
                    adTracker.progressJob = adTracker.scope.launch(block = AdProgressTicker(adTracker))
                }
                // The tracker is updated with the main content's current time from its store, not
                // with the ad's time.
                adTracker.update(
                    true,
                    adTracker.store.getPlaybackState().currentTime.stateFlow.value.toDouble(),
                    true
                )
            }
        } else if (getPlaybackStatus() == PlaybackStatus.Finished) {
            // Once playback has Finished, play() restarts the content through replay instead of
            // resuming.
            playbackService.replay()
        } else {
            PlaybackEventSink.play(store, eventEmitter)
        }
    }

    override fun pause() {
        if (isAdPlaying()) {
            // During a pending ad that is not yet playing, this check is false, so the pause goes
            // to the main content.
            adScheduler?.adPlayer?.adController?.pause()
        } else {
            PlaybackEventSink.pause(store, eventEmitter, false)
        }
    }

    override fun timeShift(seconds: Double) {
        playbackService.timeShift(seconds)
    }

    override fun seek(time: Double) {
        // Seeks are dropped silently while an ad plays; timeShift has no such guard.
        if (!isAdPlaying()) {
            playbackService.seek(time)
        }
    }

    override fun getTimeShift(): Double {
        return timeService.timeShift
    }

    override fun getMaxTimeShift(): Double {
        return timeService.maxTimeShift
    }

    override fun getPlaybackState(): VideoQuality {
        return store.getPlaybackState().videoQuality.stateFlow.value
    }

    /**
     * Not part of PlayerApi; it serves as the shared status read for isPaused, isBuffering,
     * isPlaying and play.
     */
    fun getPlaybackStatus(): PlaybackStatus {
        return store.getPlaybackState().playback.stateFlow.value
    }

    override fun getAdDuration(): Double? {
        val adPlayer = adScheduler?.adPlayer
        // Read before the ad check, so -1.0 is returned when an ad is playing but its player is
        // unavailable, and null whenever no ad is playing.
        val duration = adPlayer?.lazyVideoAdPlayer?.get()?.player?.duration ?: -1.0
        return if (isAdPlaying()) duration else null
    }

    override fun getAudioQualityState(): AudioQualityState {
        return store.getPlaybackState().audioQuality.stateFlow.value
    }
}
