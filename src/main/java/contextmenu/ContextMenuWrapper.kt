/*
 * Composer-invoked wrapper whose variant picks the call: 0 renders second through first's
 * renderContent, and any other value shows CreatePasswordScreen with first and second.
 */
package contextmenu

import androidx.compose.runtime.Composer
import app.ui.compose.updateChangedFlags
import annotations2.CreatePasswordScreen
import feature.password.CreatePasswordViewModel

class ContextMenuWrapper(
    val first: Any,
    val second: Any,
    val changed: Int,
    val variant: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            // The casts fail at run time if first and second do not match the chosen variant.
            0 -> (first as ContextMenuContainer).renderContent(second as ContextMenuData, composer, updateChangedFlags(changed or 1))
            else -> CreatePasswordScreen(first as () -> Unit, second as CreatePasswordViewModel, composer, updateChangedFlags(changed or 1))
        }
    }
}
