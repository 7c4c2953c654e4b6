/*
 * Collects the store's volume state in a child coroutine scope, passing each value to a
 * ReferenceDispatcher that is built for this instance and cast to a suspend function of
 * VolumeState. Collection starts in init and stops when dispose cancels the scope.
 */
package app.playback3

import app.coroutine.scope.CoroutineScopeProvider
import app.player.exo.ExoPlayer
import app.player.flow.ReferenceDispatcher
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
    val eventEmitter: EventEmitter,
    val exoPlayer: ExoPlayer,
) : Disposable {
    val localScope = coroutineScope.createChildScope()
    /**
     * Starts as null, and no code in this class assigns it.
     */
    var lastCommand: VolumeState? = null

    init {
        val processVolumeChange = ReferenceDispatcher(
            2, this, VolumeSynchronizer::class.java, "processVolumeChange",
            "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4, 4,
        )
        @Suppress("UNCHECKED_CAST")
        store.state().volume.flow.onEach((processVolumeChange as Any) as suspend (VolumeState) -> Unit).launchIn(localScope)
    }

    override fun dispose() {
        localScope.cancel()
    }
}
