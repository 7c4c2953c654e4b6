/*
 * A thread whose run action is chosen by kind: cancel a controller's two jobs and mark it stopped,
 * cancel an analytics timeline's processing job, or call decode until it returns false. The target
 * is stored untyped and cast in run, so a target not matching its kind fails with
 * ClassCastException on the new thread.
 */
package app.replay

import app.analytics.AnalyticsClient
import app.analytics.EventTimeline
import app.decoder.BufferDecoder
import app.tasks.TaskController

internal class TaskThread : Thread {
    val target: Any
    val kind: Int

    constructor(
        target: Any,
        type: Int
    ) : super() {
        kind = type
        this.target = target
    }

    constructor(decoder: BufferDecoder) : super("ExoPlayer:SimpleDecoder") {
        kind = 2
        target = decoder
    }

    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as JobController
                controller.primaryJob.cancel(null)
                controller.secondaryJob.cancel(null)
                controller.isRunning = false
            }

            1 -> ((target as AnalyticsClient).timeline as EventTimeline).processingJob.cancel(null)

            2 -> {
                val decoder = target as BufferDecoder
                try {
                    while (decoder.decode()) {
                    }
                } catch (e: InterruptedException) {
                    // Interruption is rethrown unchecked, ending the thread.
                    throw IllegalStateException(e)
                }
            }

            else -> {
                val controller = target as TaskController
                controller.primaryJob.cancel(null)
                controller.secondaryJob.cancel(null)
                controller.isRunning = false
            }
        }
    }
}
