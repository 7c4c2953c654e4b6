/*
 * Connects the public playback API to the player wrapper, the state store and the seek and
 * time-shift services. On creation it subscribes to DVR window overruns and registers the
 * load-state and video-metrics listeners. Unless the playback-sync tweak is disabled, it combines
 * the store's playWhenReady and status flows and runs syncPlaybackState in a child scope. Seeks
 * reset a Finished status to Initial before delegating to SeekService. The pendingResume flag is
 * raised by an overrun, consumed by play() and cleared by any time shift. dispose cancels the
 * scope and unregisters everything that init registered.
 */
package app.playback3

import Nc.o_2
import androidx.media3.common.PlaybackParameters
import app.config.StartSourceMode
import app.mapping.toSeekStrategy
import app.player.exo.ExoPlayerWrapper
import app.player.exo.ToggleCommand
import app.player.exo.TrackQuery
import app.player.seek.PlaybackStatus
import app.player.state3.PlayerStore
import app.player.state3.StoreAction
import app.player.state3.restartPlayback
import app.player2.PlayerCommand
import app.runtime.AppCoroutineScope
import app.scope.createChildScope
import app.seeking.SeekService
import app.subscription2.EventEmitter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import com.bitmovin.player.api.SeekMode
import player.event.DvrWindowExceeded

internal class PlaybackService2(
    coroutineScope: AppCoroutineScope,
    val store: PlayerStore,
    val eventEmitter: EventEmitter,
    val configService: ConfigService,
    val exoPlayer: ExoPlayerWrapper,
    val sourceProvider: SourceProvider,
    val timeShiftService: TimeShiftService,
    val seekService: SeekService,
) : PlaybackService {

    /**
     * Child scope that hosts the sync collector; cancelling it in dispose stops that collector.
     */
    val scope = coroutineScope.createChildScope(null)

    /**
     * Running total that VideoMetricsListener adds each reported batch to; nothing here resets it.
     */
    var droppedFrames = 0
    val playerListener = LoadStateCollector(this)
    val analyticsListener = VideoMetricsListener(this)

    /**
     * Last accepted speed, starting at 1. getPlaybackSpeed returns this value without asking the
     * player.
     */
    private var playbackSpeed = 1f
    /**
     * Set by onDvrWindowExceeded. Because timeShiftTo clears it, any explicit time shift also
     * cancels the pending jump.
     */
    var pendingResume = false
    var disposed = false

    init {
        eventEmitter.on(DvrWindowExceeded::class, ::onDvrWindowExceeded)
        exoPlayer.addListener(playerListener)
        exoPlayer.addAnalyticsListener(analyticsListener)

        // combine emits once both flows have a value, then again whenever either changes. For
        // example, a status change while playWhenReady stays true still triggers a sync.
        if (!configService.playerConfig.tweaks.disablePlaybackSync) {
            combine(
                store.playbackState.playWhenReady.flow,
                store.playbackState.status.flow,
            ) { playWhenReady, status -> syncPlaybackState(playWhenReady, status) }.launchIn(scope)
        }
    }

    // A DVR window overrun makes the next play() jump back via timeShiftTo(0.0, true).
    private fun onDvrWindowExceeded(event: DvrWindowExceeded) {
        pendingResume = true
    }

    override fun dispose() {
        // Cancelling first stops the combined-flow collector, so no sync runs while the listeners
        // are being removed.
        scope.cancel(null)
        eventEmitter.off(::onDvrWindowExceeded)
        exoPlayer.removeListener(playerListener)
        exoPlayer.removeAnalyticsListener(analyticsListener)
        disposed = true
    }

    override fun isLive(): Boolean {
        // Returns the live state queried from the player.
        return exoPlayer.runOnAppThread(TrackQuery(exoPlayer, 9)) as Boolean
    }

    override fun setSeekMode(value: SeekMode) {
        val seekStrategy = value.toSeekStrategy()
        exoPlayer.runOnAppThread(PlayerCommand(8, exoPlayer, seekStrategy))
    }

    override fun getPlaybackSpeed() = playbackSpeed

    override fun getDroppedVideoFrames(): Int = droppedFrames

    override fun seek(time: Double) {
        // seek always autoplays on the active source.
        seekTo(time, true)
    }

    /**
     * Reverse mode and every other mode pick the start source through different helpers on the
     * same source list. The chosen source is then seeked to time 0 without forcing playback.
     */
    override fun loadStartSource(): Unit = configService.playlistConfig.startSourceMode.let { startSourceMode ->
        seekService.seek(
            source = when (startSourceMode) {
                StartSourceMode.Reverse -> o_2.Q0(sourceProvider.sources) as PlayerSource
                else -> o_2.I0(sourceProvider.sources) as PlayerSource
            },
            time = 0.0,
            forceToPlay = false
        )
        // restartPlayback runs only after the start-source seek has been handed to SeekService.
        restartPlayback(store, eventEmitter)
    }

    override fun seekToSource(source: PlayerSource, time: Double) {
        // A Finished status is reset to Initial so the store leaves the ended state before the new
        // seek is issued; seekTo does the same.
        if (store.playbackState.status.flow.value == PlaybackStatus.Finished) {
            store.dispatch(StoreAction(PlaybackStatus.Initial))
        }
        // Unlike seekTo, switching sources always forces playback.
        seekService.seek(
            forceToPlay = true,
            source = source,
            time = time,
        )
    }

    override fun timeShift(time: Double) {
        timeShiftTo(time, true)
    }

    override fun timeShiftTo(time: Double, autoplay: Boolean) {
        // Clearing the flag after any time shift means an explicit shift also discards a pending
        // DVR jump.
        timeShiftService.seekTo(time, autoplay, null)
        pendingResume = false
    }

    override fun seekTo(time: Double, autoplay: Boolean) {
        // The active source is read first, so the seek targets whatever source is current when the
        // call is made.
        val s = sourceProvider.getActiveSource()
        if (store.playbackState.status.flow.value == PlaybackStatus.Finished) {
            store.dispatch(StoreAction(PlaybackStatus.Initial))
        }
        seekService.seek(
            forceToPlay = autoplay,
            source = s,
            time = time,
        )
    }

    override fun play() {
        // The play command goes out first. A pending DVR overrun then shifts back to time 0 with
        // autoplay.
        exoPlayer.runOnAppThread(ToggleCommand(0, exoPlayer, true))
        if (pendingResume) {
            // Cleared before the shift so the jump happens once per overrun.
            pendingResume = false
            timeShiftTo(0.0, true)
        }
    }

    override fun pause() {
        exoPlayer.runOnAppThread(ToggleCommand(0, exoPlayer, false))
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Non-positive speeds are ignored and the previous speed is kept; for example,
        // setPlaybackSpeed(0f) after a fresh start leaves 1f.
        if (speed <= 0f) return
        playbackSpeed = speed
        with(exoPlayer) {
            // Only the speed is replaced; the pitch is copied from the player's current
            // parameters. With pitch 1.0, setPlaybackSpeed(2f) sends PlaybackParameters(2f, 1.0).
            exoPlayer.runOnAppThread(
                PlayerCommand(
                    value = PlaybackParameters(speed, (runOnAppThread(TrackQuery(exoPlayer, 11)) as PlaybackParameters).pitch),
                    player = exoPlayer,
                    functionNumber = 6,
                )
            )
        }
    }

}
