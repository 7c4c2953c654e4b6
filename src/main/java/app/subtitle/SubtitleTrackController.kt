/*
 * Reports subtitle track changes for a source through its event emitter. It builds its own
 * coroutine scope and, in init, collects the player's active-source flow with an ErrorHandlers
 * collector. observeSelectedTrack and observeTrackChanges collect this source's selectedTrack and
 * trackChange flows with the same collector type, passing different indices. dispose cancels that
 * scope, which stops every collection started in it.
 */
package app.subtitle

import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import concurrency.Analytics
import app.coroutine.NamedCoroutineScope
import disposable.Disposable
import app.subscription2.SourceEventEmitter
import player.event.SubtitleChangedEvent
import player.event.SubtitleTrackChangedEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import scope.ScopeProvider
import app.player.state3.SourceStateStore
import player.adaptive.PlayerTrackSelector

class SubtitleTrackController(
    val store: SourceStateStore,
    val eventEmitter: SourceEventEmitter,
    val trackSelector: PlayerTrackSelector,
    coroutineScope: ScopeProvider,
) : Disposable {
    val coroutineScope: NamedCoroutineScope = Analytics.createScope(coroutineScope, null)
    var defaultTrackJob: Job? = null
    var activeTrackJob: Job? = null
    var currentTrack: SubtitleTrack? = null
    var previousTrack: SubtitleTrack? = null

    init {
        this.coroutineScope.launch {
            store.playerStore.getPlayerState().activeSource.flow.collect(ErrorHandlers(this@SubtitleTrackController, 0))
        }
    }

    /**
     * Suspends for as long as the flow keeps emitting, so it has to run inside a coroutine.
     */
    suspend fun observeSelectedTrack() {
        val flow = store.getSourceState().selectedTrack.flow
        flow.collect(ErrorHandlers(this, 1))
    }

    suspend fun observeTrackChanges() {
        val flow = store.getSourceState().trackChange.flow
        flow.collect(ErrorHandlers(this, 2))
    }

    fun onTrackChanged(oldTrack: SubtitleTrack?, newTrack: SubtitleTrack?) {
        // Equal tracks emit nothing, and null to null counts as equal.
        if (newTrack != oldTrack) {
            // Each change emits two events in this order, both carrying the old and new track.
            eventEmitter.emit(SubtitleTrackChangedEvent(oldTrack, newTrack))
            eventEmitter.emit(SubtitleChangedEvent(oldTrack, newTrack))
        }
    }

    override fun dispose() {
        // Cancels every job launched in this scope, including the init collection.
        coroutineScope.cancel(null)
    }
}
