/*
 * Gives two watchers access to the store, source provider, time-shift service and start-position
 * holder, and runs them in a child coroutine scope. Both are launched from init, so they run as
 * soon as the service is built. dispose cancels the scope and both watchers with it.
 */
package app.playback3

import app.coroutine.scope.AppCoroutineScope
import app.player.flow.TimeService
import app.player.flow.TimeShiftManager
import app.player.state3.PlayerStore
import app.util.lifecycle.Disposable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs the start-offset watchers in a child scope that is cancelled on [dispose].
 */
class LocalStartOffsetService(
    internal val store: PlayerStore,
    internal val sourceProvider: SourceProvider,
    coroutineScope: AppCoroutineScope,
    internal val timeShiftService: TimeShiftService,
    private val liveEdgeProvider: TimeShiftManager,
    private val timeService: TimeService,
    internal val startPositionHolder: SeekModeHolder,
) : Disposable {
    private val scope = coroutineScope.createChildScope("LocalStartOffsetService")
    internal var started: Boolean = false

    init {
        scope.launch { PlaybackStateWatcher(this@LocalStartOffsetService).run() }
        scope.launch { PlaybackStateCollector(this@LocalStartOffsetService).run() }
    }

    override fun dispose() {
        scope.cancel()
    }
}
