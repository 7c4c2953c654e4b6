/*
 * Follows the active source id for the lifetime of the app scope. Each id goes to a collector
 * built from this object, the store and the subtitle controller. dispose cancels the scope and so
 * ends that collection.
 */
package app.subtitle

import app.controls.SubtitleController
import app.lifecycle.Disposable
import app.player.state3.PlayerStore
import app.scopefactory.childScope
import app.scopes.AppCoroutineScope
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SubtitleTrackSync(
    store: PlayerStore,
    coroutineScope: AppCoroutineScope,
    subtitleTrackController: SubtitleController
) : Disposable {
    val scope = coroutineScope.childScope(null)

    var job: Job? = null

    var subtitleTrack: SubtitleTrack? = null

    init {
        scope.launch {
            store.getPlaybackState().activeSourceId.flow.collect(Ae.J_2(this@SubtitleTrackSync, 6, store, subtitleTrackController))
        }
    }

    override fun dispose() {
        scope.cancel()
    }
}
