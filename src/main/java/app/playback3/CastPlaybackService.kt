/*
 * Drives playback on a remote cast receiver. Play, pause and seek go to the receiver through the
 * messaging service, and queue loads go to the remote source loader with the whole source list, a
 * start index, the stored speed and a start time. State messages from the receiver come back
 * through syncRemotePlayerState, which keeps the last reported state and turns its changes into
 * store actions and emitted events. The store's playback status decides whether a seek or source
 * switch is a plain remote call or a full queue reload. The listeners registered at construction
 * stay attached until dispose.
 */
package app.playback3

import android.os.Handler
import android.os.Looper
import app.cast3.CastMessagingService
import app.cast3.RemoteSourceLoader
import castsession.CastStateListener2
import playerstate.PlayerState
import com.bitmovin.player.api.SeekMode
import player.event.PlayerEvent
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.framework.CastContext
import app.subscription2.EventEmitter
import app.player.seek.PlaybackStatus
import playbackutil.isPlaybackActive
import app.playlist.LoadMode
import app.playlist.PlaylistConfig
import app.player.state3.PlayerStore
import app.player.state3.StoreAction
import warnings.reportIncorrectApiUsage

class CastPlaybackService(
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    private val remoteSourceLoader: RemoteSourceLoader,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter,
    private val configService: PlayerEnvironment,
) : PlaybackService {

    /**
     * Last speed accepted by setPlaybackSpeed; every queue load sends it, so a reloaded queue
     * keeps the rate.
     */
    private var speed: Float = 1f

    /**
     * Starts as a default PlayerState, so isLive and the change checks in syncRemotePlayerState
     * use its defaults until the first receiver message arrives.
     */
    private var lastState: PlayerState = PlayerState()

    private val castStateListener = CastStateListener2(this)

    /**
     * dispose removes these same three registrations.
     */
    init {
        eventEmitter.addListener(PlayerEvent.CastStarted::class, ::castStarted)
        castMessagingService.addHandler(PrivateCastEvent.PlayerState::class, ::syncRemotePlayerState)
        castContext.addCastStateListener(castStateListener)
    }

    override fun play() {
        val castPlaybackActivityDelegate = Runnable { castMessagingService.play() }
        // Run right away on the main thread, otherwise hand over to it
        if (Looper.getMainLooper() == Looper.myLooper()) {
            castPlaybackActivityDelegate.run()
        } else {
            mainHandler.post(castPlaybackActivityDelegate)
        }
    }

    override fun pause() {
        val castPlaybackActivityDelegate = Runnable { castMessagingService.pause() }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            castPlaybackActivityDelegate.run()
        } else {
            mainHandler.post(castPlaybackActivityDelegate)
        }
    }

    override fun timeShift(time: Double) {
        castMessagingService.timeShift(time)
    }

    override fun seek(time: Double) {
        // Seeking is dropped while the receiver last reported live content.
        if (lastState.isLive) return

        // After playback has finished, no plain seek is sent and the queue is reloaded instead.
        // With three sources, index 2 becomes current and is loaded paused at the requested time,
        // and the store status is reset to Initial.
        if (store.playbackState.status.state.value == PlaybackStatus.Finished) {
            val sources = sourceProvider.getSources()
            val currentSourceIndex = sources.lastIndex
            loadQueue(
                remoteSourceLoader,
                sources,
                currentSourceIndex,
                autoplay = false,
                time = time,
            )
            store.dispatch(StoreAction(PlaybackStatus.Initial))
        } else {
            val castPlaybackActivityDelegate = Runnable { castMessagingService.seek(time) }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                castPlaybackActivityDelegate.run()
            } else {
                mainHandler.post(castPlaybackActivityDelegate)
            }
        }
    }

    override fun loadSource(source: PlayerSource, time: Double) {
        if (store.playbackState.status.state.value == PlaybackStatus.Finished) {
            val sources = sourceProvider.getSources()
            // Sources are matched by reference, so an equal but distinct instance is not found and
            // the index is -1.
            val currentSourceIndex = sources.indexOfFirst {
                it === source
            }
            // An unknown source only reports incorrect API usage; nothing is loaded and the status
            // stays Finished.
            if (currentSourceIndex == -1) {
                eventEmitter.reportIncorrectApiUsage(
                    message = "cannot see to non existing source",
                )
            } else {
                loadQueue(remoteSourceLoader, sources, currentSourceIndex, false, time)
                store.dispatch(StoreAction(PlaybackStatus.Initial))
            }
        } else {
            // Unlike play, pause and seek(time), this call is not moved to the main thread.
            castMessagingService.seek(source, time)
        }
    }

    override fun loadDefaultSource() {
        val sources = sourceProvider.getSources()
        loadQueue(
            remoteSourceLoader = remoteSourceLoader,
            sources = sources,
            currentSourceIndex = when (configService.playlistOptions.options) {
                // LAST starts at the final source and every other mode starts at the first, both
                // autoplaying from time 0.
                LoadMode.LAST -> sources.lastIndex
                else -> 0
            },
            autoplay = true,
            time = 0.0,
        )
    }

    override fun onSeekMode(mode: SeekMode) {
    }

    private fun castStarted(event: PlayerEvent.CastStarted) {
    }

    private fun syncRemotePlayerState(castPlayerState: PrivateCastEvent.PlayerState) {
        val currentPlayerState = castPlayerState.a
        val lastPlayerState = lastState
        // Read before any action below is dispatched, so it reflects the store as it was when the
        // message arrived.
        val wasActive = isPlaybackActive(
            store.playbackState.status.state.value,
        )
        // Stored before dispatching, so isLive already sees the new state while the store actions
        // below run.
        lastState = currentPlayerState

        // Each branch fires only when a flag turns true compared with the previous message, so a
        // repeated identical message dispatches nothing. An end takes precedence over play or
        // pause changes in the same message.
        if (currentPlayerState.hasEnded && !lastPlayerState.hasEnded) {
            store.dispatch(StoreAction(PlaybackStatus.Finished))
        } else {
            val time = currentPlayerState.currentTime
            // Starting playback dispatches Play and then Playing; the Play event is posted only if
            // the store was not already active.
            if (currentPlayerState.isPlaying && !lastPlayerState.isPlaying) {
                store.dispatch(StoreAction(PlaybackStatus.Play))
                if (!wasActive) {
                    eventEmitter.post(PlayerEvent.Play(time))
                }
                store.dispatch(StoreAction(PlaybackStatus.Playing))
            } else if (currentPlayerState.isPaused && !lastPlayerState.isPaused) {
                store.dispatch(StoreAction(PlaybackStatus.Paused))
                // Paused events are posted only if the store was active before this message.
                if (wasActive) {
                    eventEmitter.post(PlayerEvent.Paused(time))
                    eventEmitter.post(x7.t_2())
                }
            }
        }
    }

    /**
     * The whole list is always sent; callers differ only in start index, autoplay and time.
     */
    private fun loadQueue(
        remoteSourceLoader: RemoteSourceLoader,
        sources: ArrayList<PlayerSource>,
        currentSourceIndex: Int,
        autoplay: Boolean,
        time: Double,
    ) {
        remoteSourceLoader.load(
            config = PlaylistConfig(sources),
            playbackSpeed = speed,
            autoplay = autoplay,
            initialSourceIndex = currentSourceIndex,
            initialTime = time,
            preferMediaItemsToBeInserted = true,
        )
    }

    /**
     * Speed goes back to 1, but lastState is kept.
     */
    override fun dispose() {
        eventEmitter.removeListener(::castStarted)
        castContext.removeCastStateListener(castStateListener)
        castMessagingService.removeHandler(::syncRemotePlayerState)
        speed = 1f
    }

    override val isLive: Boolean
        get() = lastState.isLive

    override fun setPlaybackSpeed(speed: Float) {
        // Zero and negative rates leave both the stored speed and the receiver unchanged.
        if (speed <= 0f) return
        this.speed = speed
        castMessagingService.setSpeed(speed)
    }

    override fun getPlaybackSpeed(): Float = speed

    /**
     * The relative flag is not used by either overload here; time is forwarded unchanged.
     */
    override fun timeShift(time: Double, relative: Boolean) {
        timeShift(time)
    }

    override fun seek(time: Double, relative: Boolean) {
        seek(time)
    }

    /**
     * The receiver's queue holds the sources in order, so the current item's queue position is the
     * source index; 0 while no session or media status is known.
     */
    override fun getCurrentSourceIndex(): Int =
        castContext.sessionManager.currentCastSession?.remoteMediaClient?.mediaStatus
            ?.let { it.getIndexById(it.currentItemId) } ?: 0
}
