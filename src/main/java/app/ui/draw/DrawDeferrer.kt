/*
 * Holds one task at a time and runs it on the decor view's next draw, or from an animation
 * callback when no draw listener is attached. It keeps listening until the activity's fully-drawn
 * report is recorded or ten seconds pass, then detaches itself by posting its own run.
 */
package app.ui.draw

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

/** Runs a pending task on the next draw of the activity's window. */
class DrawDeferrer(val activity: OnBackInvokedHandler) : LogEntry, ViewTreeObserver.OnDrawListener, Runnable {
    /**
     * Ten seconds after construction; only a draw with no pending task checks it.
     */
    val deadline: Long
    var pending: Runnable? = null
    var listening = false

    init {
        deadline = SystemClock.uptimeMillis() + 10000
    }

    fun addDrawListener(callback: View) {
        if (!listening) {
            listening = true
            callback.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        pending = runnable
        val window = activity.window.decorView
        // With the listener attached, forcing a redraw is enough: invalidate is used on the main
        // thread and postInvalidate from other threads.
        if (listening) {
            if (Looper.myLooper() === Looper.getMainLooper()) {
                window.invalidate()
            } else {
                window.postInvalidate()
            }
        } else {
            // Without a listener, ActionRunnable kind 0 runs and clears the task on the next
            // animation frame.
            window.postOnAnimation(ActionRunnable(this, 0))
        }
    }

    override fun onDraw() {
        val runnable = pending
        if (runnable != null) {
            runnable.run()
            pending = null
            val fullyDrawnReporter = activity.fullyDrawnReporter
            // Read under the reporter's lock; the listener stays attached while the report is
            // still outstanding.
            val reported = synchronized(fullyDrawnReporter.lock) { fullyDrawnReporter.reported }
            if (reported) {
                listening = false
                // Removal is posted so that it runs outside the current draw dispatch.
                activity.window.decorView.post(this)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            listening = false
            activity.window.decorView.post(this)
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
