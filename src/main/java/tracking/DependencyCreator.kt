/*
 * Wraps the creation of a looper-bound Handler behind an open method, so tests or subclasses can
 * return their own handler.
 */
package tracking

import android.os.Handler
import android.os.Looper

/**
 * Creates the platform objects player components need (handlers on a given looper); injected so
 * components do not build them themselves.
 */
open class DependencyCreator {
    /**
     * By default this calls the static factory; an override replaces both.
     */
    open fun createHandler(looper: Looper, callback: Handler.Callback?): Handler = create(looper, callback)

    companion object {
        @JvmStatic
        fun create(looper: Looper, callback: Handler.Callback?): Handler = Handler(looper, callback)
    }
}
