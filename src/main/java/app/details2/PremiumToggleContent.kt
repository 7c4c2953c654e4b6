/*
 * Repeats a ComposeUtils.StatusBarColorEffect call as a (Composer, Int) function, using a stored
 * enabled flag, modifier, second flag and click callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.details2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeUtils

class PremiumToggleContent(
    val enabled: Boolean,
    val modifier: Modifier,
    val flag: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Every mode value reaches an identical StatusBarColorEffect call. The mask is the stored
        // changed field with its force bit set, passed through updateChangedFlags, and the invoke
        // argument of the same name is ignored.
        when (mode) {
            0 -> {
                ComposeUtils.StatusBarColorEffect(
                    enabled,
                    modifier,
                    flag,
                    onClick,
                    composer,
                    updateChangedFlags(this.changed or 1)
                )
            }
            else -> {
                ComposeUtils.StatusBarColorEffect(
                    enabled,
                    modifier,
                    flag,
                    onClick,
                    composer,
                    updateChangedFlags(this.changed or 1)
                )
            }
        }
    }
}
