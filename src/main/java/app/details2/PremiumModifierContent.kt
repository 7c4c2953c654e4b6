/*
 * Repeats a ComposeUtils.InfoCard call as a (Composer, Int) function, using a stored modifier,
 * visibility flag and content callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.details2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeUtils

class PremiumModifierContent(
    val changed: Int,
    val defaultFlags: Int,
    val content: () -> Unit,
    val modifier: Modifier,
    val visible: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Uses the stored changed field with the force bit set, not the invoke argument;
        // defaultFlags passes through unchanged.
        ComposeUtils.InfoCard(
            modifier,
            visible,
            content,
            composer,
            updateChangedFlags(this.changed or 1),
            defaultFlags
        )
    }
}
