package app.playback3

import app.coroutine.scope.CoroutineScopeProvider
import app.player.exo.ExoPlayer
import app.player.state3.PlayerStateStore
import app.player.volume.VolumeState
import app.subscription2.EventEmitter
import app.util.lifecycle.Disposable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VolumeSynchronizer(
    coroutineScope: CoroutineScopeProvider,
    store: PlayerStateStore,
    private val eventEmitter: EventEmitter,
    private val exoPlayer: ExoPlayer,
) : Disposable {
    /**
     * Cancelling this child scope in dispose ends the volume collection and nothing else.
     */
    val localScope = coroutineScope.createChildScope()
    private var volume: VolumeState? = null

    init {
        // Collection starts in the constructor, so the current volume is processed at once.
        store.state().volume.flow.onEach(::processVolumeChange).launchIn(localScope)
    }

    override fun dispose() {
        localScope.cancel()
    }
}
