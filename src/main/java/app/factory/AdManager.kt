/*
 * Records a system-uptime timestamp for each frame the renderer report processor reports as
 * rendered, registering the callback at construction and clearing it on dispose.
 */
package app.factory

import app.player.exo.RendererReportProcessor
import app.util.Disposable
import tracking.TimeProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Collects the times of frames reported as rendered by the [RendererReportProcessor].
 */
class AdManager(
    val rendererReportProcessor: RendererReportProcessor,
    val timeProvider: TimeProvider
) : Disposable {

    val pendingFrames: ArrayList<Long> = ArrayList()

    val lock = ReentrantLock()

    init {
        rendererReportProcessor.frameRenderedCallback = this::onFrameRendered
    }

    private fun onFrameRendered() {
        // The time is read before taking the lock, so waiting for the lock does not delay the
        // timestamp.
        val renderedAt = timeProvider.getSystemUptime()
        lock.withLock {
            pendingFrames.add(renderedAt)
        }
    }

    override fun dispose() {
        // After this, no further timestamps are appended.
        rendererReportProcessor.frameRenderedCallback = null
    }

}
