/*
 * Clears the host's handler slot when the disposable effect leaves composition, whatever handler
 * it held.
 */
package replay

import androidx.compose.runtime.DisposableEffectResult

/** Ends the effect that installed a handler on [host]: the host is left without a handler. [kind] names the effect. */
class ReplayDisposeResult(private val host: Fn, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        host.handler = null
    }
}
