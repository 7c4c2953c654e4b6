/*
 * Adapts the callback into a no-argument function that reports SplashDismissed when called.
 */
package splash

import app.home.ReferenceInvoker

class SplashDismissAction(private val callback: ReferenceInvoker, kind: Int) : Function0<Unit> {
    override fun invoke() {
        callback.invoke(SplashDismissed)
    }
}
