/*
 * Publishes playback time into the PlayerStore as PlaybackTimeEvents, taken from the local
 * provider or from the optional player provider. The two loop methods, which the Coroutine wrapper
 * classes invoke, dispatch every 25 ms until their coroutine is cancelled. applyTimeSource
 * dispatches one event chosen by the current playback mode. A coroutine started at construction
 * passes mode values to a StateCollector, and dispose cancels that scope.
 */
package app.player.flow

import app.player.events.StateCollector
import app.player.state3.PlaybackTimeEvent
import app.player.state3.PlayerStore
import coroutine.AppCoroutineScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lifecycle.Disposable
import mode.PlaybackMode
import scoping.scopeJob

class TimeSyncController(
    coroutineScope: AppCoroutineScope,
    val store: PlayerStore,
    val localPlaybackTimeProvider: PlaybackTimeProvider,
    val playerTimeProvider: PlaybackTimeProvider?,
) : Disposable {

    val scope = coroutineScope.scopeJob(null)
    var localLoopJob: Job? = null
    var providerLoopJob: Job? = null

    init {
        scope.launch {
            store.state.mode.state.collect(StateCollector(this@TimeSyncController))
        }
    }

    // Publishes the local playback time every 25 ms while the coroutine is active.
    suspend fun runLocalTimeLoop() {
        while (coroutineContext.isActive) {
            val time = localPlaybackTimeProvider.currentTime
            store dispatch PlaybackTimeEvent(time)
            delay(25)
        }
    }

    // Publishes the player's time every 25 ms while the coroutine is active.
    suspend fun runProviderTimeLoop() {
        while (coroutineContext.isActive) {
            // Needs playerTimeProvider; the !! throws if it is null.
            val time = playerTimeProvider!!.currentTime
            store dispatch PlaybackTimeEvent(time)
            delay(25)
        }
    }

    fun applyTimeSource() {
        when (store.state.mode.state.value) {
            // Passthrough reads the player provider and Local reads the local one; any other mode
            // dispatches nothing.
            PlaybackMode.Passthrough -> store dispatch PlaybackTimeEvent(playerTimeProvider!!.currentTime)
            PlaybackMode.Local -> store dispatch PlaybackTimeEvent(localPlaybackTimeProvider.currentTime)
            else -> Unit
        }
    }

    override fun dispose() = scope.cancel()
}
