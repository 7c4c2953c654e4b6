/*
 * Gives DisposableEffect a result whose dispose() does nothing when the effect leaves.
 */
package text

import androidx.compose.runtime.DisposableEffectResult

/** Ends a text field's input effect: the session stays open (it is closed when focus leaves). */
class InputDisposeResult : DisposableEffectResult {
    override fun dispose() {
    }
}
