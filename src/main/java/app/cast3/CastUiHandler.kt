/*
 * Answers cast UI callbacks: dialog requests are posted as runnables to the main handler, and
 * status queries read castState from the shared PlayerStateHolder instance.
 */
package app.cast3

import android.os.Handler
import app.media2.MediaRunnable
import app.subscription2.EventEmitter
import castui.CastUiCallbacks
import playerstate.PlayerStateHolder

class CastUiHandler(
    private val mainHandler: Handler,
    eventEmitter: EventEmitter,
) : CastUiCallbacks {
    override fun showCastDialog() {
        // Posting returns at once; the runnable runs later on the handler's thread.
        mainHandler.post(MediaRunnable(24))
    }

    override fun hideCastDialog() {
        mainHandler.post(MediaRunnable(23))
    }

    override fun isActive(): Boolean = PlayerStateHolder.getInstance().castState != 1

    override fun isStopped(): Boolean = PlayerStateHolder.getInstance().castState == 4
}
