/*
 * Row content that draws a single Icon from the drawable resource iconRes. It uses the stored size
 * and tint, and skips all work when the composer allows.
 */
package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.callComposable

class IconButtonContent(
    private val iconSize: Float,
    private val iconRes: Int,
    private val tint: Long,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The check passes only when bit 4 is set and bits 0 and 6 are clear. For example, 0x10
        // gives 16 and skips if the composer is skipping, while 0x11 gives 17 and draws.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer) {
                Icon(
                    painterResource(iconRes),
                    "icon",
                    Modifier.size(iconSize.dp),
                    Color(tint.toULong()),
                )
            }
        }
    }
}
