/*
 * Keeps one source's subtitle state in step by pairing its track list with its subtitle
 * preferences. Each combined result goes to a SubtitleTrackUpdater, and the work lives in a child
 * scope that dispose cancels.
 */
package app.subtitle

import app.collectors.SubtitleTrackUpdater
import app.lifecycle.Disposable
import app.player.state3.SourceStateStore
import app.scopefactory.childScope
import app.scopes.SourceCoroutineScope
import app.transforms.SourceStateTransform
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SourceSubtitleSync(
    val sourceId: String,
    val store: SourceStateStore,
    coroutineScope: SourceCoroutineScope
) : Disposable {
    val scope = coroutineScope.childScope(null)

    init {
        scope.launch {
            // combine waits until both flows have emitted once. After that, it re-runs the
            // transform with the latest pair whenever either flow changes.
            combine(
                store.getSourceState().subtitleTracks.flow,
                store.getSourceState().subtitlePreferences.flow,
                SourceStateTransform(this@SourceSubtitleSync, null, 2)
            ).collect(SubtitleTrackUpdater(this@SourceSubtitleSync, 27))
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
