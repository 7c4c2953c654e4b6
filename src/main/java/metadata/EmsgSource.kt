/*
 * Runs EmsgCollector on progress updates for one source and keeps the manifest and the previously
 * emitted events that each collector pass reads and replaces. Each progress value creates a fresh
 * collector bound to this object, inside a scope that dispose cancels.
 */
package metadata

import concurrency.SourceCoroutineScope
import coroutine.launchScope
import app.subscription2.SourceEventEmitter
import flows.FlowMapper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.Disposable
import app.player.exo.ExoPlayer
import app.player.flow.ProgressEvent
import app.player.state3.SourceStateStore
import tracking.CueTracker

class EmsgSource(
    val sourceId: String,
    val eventEmitter: SourceEventEmitter,
    val exoPlayer: ExoPlayer,
    coroutineScope: SourceCoroutineScope,
    val schedule: CueTracker,
    store: SourceStateStore,
) : Disposable {
    var manifest: A2.c_2? = null
    val scope = coroutineScope.launchScope(null)
    /**
     * Each collector pass replaces this set as a whole, and entries already in it are not emitted
     * again.
     */
    var lastEvents: Set<F7.b_2> = emptySet()

    init {
        FlowMapper(store.getState().playback.flow, 5)
            .onEach { collectSegment(it) }
            .launchIn(scope)
    }

    private suspend fun collectSegment(period: ProgressEvent) =
        EmsgCollector(this).collect(period)

    override fun dispose() {
        scope.cancel()
        lastEvents = emptySet()
    }
}
