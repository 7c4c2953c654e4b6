/*
 * Starts a coroutine in its own job that feeds playback time updates from the store to a
 * PlayheadCollector bound to this ticker; dispose cancels the job and stops the updates.
 */
package app.player.flow

import app.coroutine.AppCoroutineScope
import app.coroutine.createScope
import app.subscription2.EventEmitter
import app.player.state3.PlayerStore
import app.util.Disposable
import app.util.MathUtils
import com.bitmovin.player.api.PlayerConfig
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ProgressTicker(
    coroutineScope: AppCoroutineScope,
    val store: PlayerStore,
    playerConfig: PlayerConfig,
    val eventEmitter: EventEmitter,
) : Disposable {

    @JvmField
    var lastReportedTime: Double = 0.0

    val job = createScope(coroutineScope, null)

    /**
     * 25L / 1000.0 is 0.025, which is passed to MathUtils.atLeast together with the configured
     * value.
     */
    val intervalSeconds = MathUtils.atLeast(playerConfig.j.a, 25L / 1000.0)

    init {
        job.launch(block = PlayheadCollector(this))
    }

    override fun dispose() {
        job.cancel()
    }
}
