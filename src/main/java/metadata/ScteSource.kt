/*
 * Runs ScteCollector on progress updates for one source and holds the last segment and the set of
 * already-emitted tags that each pass checks and updates. A new collector is created for each
 * progress value, inside a scope that dispose cancels. dispose leaves seenTags and lastSegment as
 * they are.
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

class ScteSource(
    val sourceId: String,
    val eventEmitter: SourceEventEmitter,
    val exoPlayer: ExoPlayer,
    coroutineScope: SourceCoroutineScope,
    val schedule: CueTracker,
    store: SourceStateStore,
) : Disposable {
    var lastSegment: F2.k_2? = null
    val seenTags = HashSet<F2.u_2>()
    val scope = coroutineScope.launchScope(null)

    init {
        FlowMapper(store.getState().playback.flow, 5)
            .onEach { collectSegment(it) }
            .launchIn(scope)
    }

    private suspend fun collectSegment(period: ProgressEvent) =
        ScteCollector(this).collect(period)

    override fun dispose() {
        scope.cancel()
    }
}
