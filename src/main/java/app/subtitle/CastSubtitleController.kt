/*
 * Mirrors the active source's selected subtitle track to a cast receiver. Construction registers
 * trackListener for CastPlayerStateEvent on the messenger and starts collecting the active source
 * id. A kind-1 TrackEmitter handles that collection: it restarts sourceJob for each new source,
 * and that job sends track changes. dispose undoes the handler registration and cancels the scope.
 */
package app.subtitle

import app.cast.events.CastPlayerStateEvent
import app.cast3.CastMessagingService
import app.cast3.CastMessenger
import app.lifecycle.Disposable
import app.player.state3.PlayerStore
import app.scopefactory.childScope
import app.scopes.AppCoroutineScope
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CastSubtitleController(
    coroutineScope: AppCoroutineScope,
    val store: PlayerStore,
    val castMessagingService: CastMessagingService
) : Disposable {
    val scope = coroutineScope.childScope(null)

    val trackListener = Nc.a_2(this, 14)

    var currentTrack: SubtitleTrack? = null

    var sourceJob: Job? = null

    init {
        (castMessagingService as CastMessenger).addHandler(
            CastPlayerStateEvent::class,
            trackListener,
        )
        scope.launch {
            store.getPlaybackState().activeSourceId.flow.collect(TrackEmitter(this@CastSubtitleController, 1))
        }
    }

    override fun dispose() {
        (castMessagingService as CastMessenger).removeHandler(trackListener)
        // sourceJob is launched in this scope, so cancelling the scope also stops the per-source
        // track collection.
        scope.cancel()
    }
}
