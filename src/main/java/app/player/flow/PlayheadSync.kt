/*
 * Turns changes of the store's playheadMode state into ExoPlayer seeks and seek events. Init
 * subscribes a ReferenceDispatcher with dispatch id 0, whose branch handles each SeekRequest using
 * this object's player, source provider, emitter and translator. The subscription runs in a child
 * job of the given scope and ends when dispose cancels it.
 */
package app.player.flow

import app.coroutine.AppCoroutineScope
import app.coroutine.createScope
import app.subscription2.EventEmitter
import app.player.exo.ExoPlayer
import app.player.seek.SeekRequest
import app.playback3.SourceProvider
import app.player.state3.PlayerStore
import app.util.Disposable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlayheadSync(
    coroutineScope: AppCoroutineScope,
    val store: PlayerStore,
    val eventEmitter: EventEmitter,
    val sourceProvider: SourceProvider,
    val exoPlayer: ExoPlayer,
    val playbackTimeTranslator: PlaybackTimeTranslator,
) : Disposable {

    /**
     * Last public Absolute or Relative request, kept so a Stop request knows which end event to
     * emit; Stop clears it.
     */
    var lastCommand: SeekRequest? = null
    val job = createScope(coroutineScope, null)

    init {
        val processPlayheadModeChange = ReferenceDispatcher(
            2,
            this,
            PlayheadSync::class.java,
            "processPlayheadModeChange",
            "processPlayheadModeChange(Lcom/bitmovin/player/core/state/playback/PlayheadMode;)V",
            4,
            0,
        )
        @Suppress("UNCHECKED_CAST")
        store.getPlaybackState().playheadMode.state
            .onEach((processPlayheadModeChange as Any) as suspend (SeekRequest) -> Unit)
            .launchIn(job)
    }

    override fun dispose() {
        job.cancel()
    }
}
