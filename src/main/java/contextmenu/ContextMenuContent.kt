/*
 * Composer-invoked wrapper that renders ContextMenu with the stored state, dismiss callback,
 * modifier and style. It ignores the incoming flags and instead passes the stored changed value,
 * with bit 1 set, through updateChangedFlags.
 */
package contextmenu

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose3.ContextMenu
import app.style.ContextMenuStyle

class ContextMenuContent(
    val state: ContextMenuState,
    val onDismiss: () -> Unit,
    val modifier: Modifier,
    val style: ContextMenuStyle,
    val changed: Int,
    val variant: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            0 -> ContextMenu(state, onDismiss, modifier, style, composer, updateChangedFlags(changed or 1))
            else -> ContextMenu(state, onDismiss, modifier, style, composer, updateChangedFlags(changed or 1))
        }
    }
}
