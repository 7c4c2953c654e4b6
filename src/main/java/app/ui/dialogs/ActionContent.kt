/*
 * Draws a PopupMessage through MessageOverlay, with the stored modifier and onClick passed on as
 * its modifier and action handler. Variant 0 and every other variant value make the same
 * MessageOverlay call.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.callComposable
import app.ui.overlay.MessageOverlay
import kotlin.jvm.functions.Function2

// Re-runs PopupMessage with the arguments captured from the previous composition.
class ActionContent(val state: PopupMessage, val modifier: Modifier, val onClick: Function0<Unit>, val changedFlags: Int, val variant: Int) : Function2<Composer, Int, Unit> {
    /**
     * callComposable gets the composer handed in here, so the overlay joins whatever composition
     * invokes this lambda.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                callComposable(composer) { MessageOverlay(message = state, modifier = modifier, onAction = onClick) }
            }

            else -> {
                callComposable(composer) { MessageOverlay(message = state, modifier = modifier, onAction = onClick) }
            }
        }
    }
}
