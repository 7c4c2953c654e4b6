/*
 * Forwards key events to optional callbacks, wrapping each Android KeyEvent in KeyEventWrapper;
 * when no callback is set, both the regular and preview paths return false, reporting the event as
 * not handled.
 */
package app.keyevent

import ad.k_2
import android.view.KeyEvent
import h0.q_2
import kotlin.jvm.internal.p

class KeyEventHandler : q_2(), KeyEventInterceptor {
    override fun onKeyEvent(event: KeyEvent): Boolean {
        val callback = onKeyEventCallback
        return if (callback != null) callback.invoke(KeyEventWrapper(event)) as Boolean else false
    }

    var onKeyEventCallback: k_2? = null

    override fun onPreviewKeyEvent(event: KeyEvent): Boolean {
        val callback = onPreviewKeyEventCallback
        return if (callback != null) (callback as k_2).invoke(KeyEventWrapper(event)) as Boolean else false
    }

    var onPreviewKeyEventCallback: p? = null
}
