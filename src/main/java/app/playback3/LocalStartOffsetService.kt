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
    private val store: PlayerStore,
    private val sourceProvider: SourceProvider,
    coroutineScope: AppCoroutineScope,
    private val timeShiftService: TimeShiftService,
    private val liveEdgeProvider: TimeShiftManager,
    private val timeService: TimeService,
    private val startPositionHolder: SeekModeHolder,
) : Disposable {
    /**
     * A child scope, so dispose cancels only these watchers and leaves the parent scope running.
     */
    private val scope = coroutineScope.createChildScope("LocalStartOffsetService")
    private var started: Boolean = false

    /**
     * Both watchers start as soon as the object is built and run in parallel until dispose.
     */
    init {
        scope.launch { watchStore() }
        scope.launch { watchStartPosition() }
    }

    override fun dispose() {
        scope.cancel()
    }
}
