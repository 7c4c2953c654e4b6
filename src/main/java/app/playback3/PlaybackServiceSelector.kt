/*
 * Chooses which playback service handles calls: the remote one while the store's time-shift state
 * reports active, otherwise the local one. The choice is made on each selectPlaybackService call
 * by reading the current time-shift value, so it needs no subscription. Separately, a collector in
 * a child scope copies each playback status from the store into a field, and dispose cancels that
 * collector.
 */
package app.playback3

import app.coroutine.scope.AppCoroutineScope
import app.player.flow.TimeSyncController
import app.player.seek.PlaybackStatus
import app.player.state3.PlayerStore
import app.subscription2.EventEmitter
import app.util.lifecycle.Disposable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Selects between local and remote playback services based on time-shift state.
 */
class PlaybackServiceSelector(
    coroutineScope: AppCoroutineScope,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter,
    private val localPlaybackService: PlaybackService,
    private val remotePlaybackService: PlaybackService?,
    private val playbackTimeTranslator: TimeSyncController,
) : Disposable {
    private val scope = coroutineScope.createChildScope()

    private var initialized: Boolean = false

    private var playback: PlaybackStatus? = store.playbackState.playback.flow.value


    init {
        playback = store.playbackState.playback.flow.value

        store
            .playbackState
            .playback
            .flow
            .onEach(::processPlaybackUpdate)
            .launchIn(scope)
    }

    fun selectPlaybackService(): PlaybackService = if (isTimeShiftActive()) {
        // The non-null assertion throws NullPointerException if time shift is active but no remote
        // service was supplied.
        remotePlaybackService!!
    } else {
        localPlaybackService
    }

    fun isTimeShiftActive(): Boolean {
        val state = store.state().timeShift.flow.value
        return state.isActive()
    }

    private fun processPlaybackUpdate(update: PlaybackStatus?) {
        playback = update
    }

    override fun dispose() {
        scope.cancel()
    }
}
