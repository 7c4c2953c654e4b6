/*
 * Implements PlayerApi for a cast session mostly by delegation, keeping little state of its own.
 * Status and current time are read from the shared PlayerStore, and pause and play hand that store
 * and the EventEmitter to CacheWriter. Speed, liveness, source index, seeking and time shifting go
 * to PlaybackService and TimeService. Video and audio quality come from their services' latest
 * status, and ad skipping is reported as unsupported through the EventEmitter.
 */
package app.playback3

import app.cast3.CastMessageBridge
import app.cast3.CastMessagingService
import app.cast3.CastSessionController
import app.cast3.CastSourcesManager
import app.cast3.CastSourcesMapper
import app.cast3.RemoteDurationObserver
import app.factory.VideoQualityService
import app.player.PlayerApi
import app.player.flow.PlaybackTimeProvider
import app.player.flow.TimeService
import app.player.seek.PlaybackStatus
import app.player.state3.CacheWriter
import app.player.state3.PlayerStore
import app.subscription.ui.isPlaybackActive
import app.subscription2.EventEmitter
import com.google.android.gms.cast.framework.CastContext
import player.event.ApiWarning
import sources.AudioTrackSource

class CastPlayer(
    private val store: PlayerStore,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: EventEmitter,
    configService: ConfigService,
    private val timeService: TimeService,
    private val playbackTimeProvider: PlaybackTimeProvider,
    private val playbackService: PlaybackService,
    private val videoQualityService: VideoQualityService,
    private val audioQualityService: AudioTrackSource,
    private val remoteTrackChangeObserver: CastMessageBridge,
    private val remoteDurationObserver: RemoteDurationObserver,
    lowLatencyApi: LowLatencyApi,
    private val vrApi: VrApi,
    private val castSourcesManager: CastSourcesManager,
    private val castSourcesMapper: CastSourcesMapper,
    private val cafStateConverter: CastSessionController
) : PlayerApi {

    /**
     * Every status-based member below reads this one value, so they all agree on the store's
     * status at the moment of access.
     */
    private val playerState: PlaybackStatus
        get() = store.playbackState.status.value

    /**
     * Ads are never reported as playing, matching skipAd, which only posts a warning.
     */
    override val isAdPlaying: Boolean
        get() = false

    override val isStalled: Boolean
        get() = playerState == PlaybackStatus.Stalled

    override val currentTime: Double
        get() = store.playbackState.currentTime.value

    override val videoQuality: VideoQuality?
        get() {
            // Null when the quality service has no status or its status carries no video data.
            val playbackVideoData = videoQualityService.getStatus()?.playbackVideoData
            return playbackVideoData
        }

    override val audioQuality: AudioQuality?
        get() = audioQualityService.getStatus()?.playbackAudioData

    override val playbackSpeed: Float
        get() = playbackService.playbackSpeed

    override val timeShift: Double
        get() = timeService.timeShift

    override val maxTimeShift: Double
        get() = timeService.maxTimeShift

    override val isLive: Boolean
        get() = playbackService.isLive

    override val isPaused: Boolean
        get() = playerState == PlaybackStatus.Paused

    override val isPlaying: Boolean
        get() = playerState.isPlaybackActive()

    /**
     * No buffer level is exposed, so callers get null on every read.
     */
    override val bufferLevel: Double?
        get() = null

    override val currentSourceIndex: Int
        get() = playbackService.currentSourceIndex

    override fun skipAd() {
        eventEmitter.post(ApiWarning(WarningCode.FeatureContextuallyUnsupported, "Skipping an ad is not supported while connected to a cast-compatible device."))
    }

    override fun pause() {
        // Pausing goes through CacheWriter with this player's store and emitter rather than
        // through PlaybackService.
        CacheWriter.pause(store, eventEmitter, true)
    }

    override fun play() {
        // Once playback has finished, play reloads the default source instead of resuming, and
        // CacheWriter.play is skipped.
        if (playerState == PlaybackStatus.Finished) {
            playbackService.loadDefaultSource()
            return
        }

        CacheWriter.play(store, eventEmitter)
    }

    override fun seek(time: Double) {
        playbackService.seek(time)
    }

    override fun timeShift(time: Double) {
        playbackService.timeShift(time)
    }
}
