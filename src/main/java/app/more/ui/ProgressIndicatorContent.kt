/*
 * Draws a switch-like toggle when kind is 0. The toggle is a 54dp-wide box bordered in the accent
 * color. When selected, its thumb sits at the start in the primary color; when not selected, it
 * sits at the end in the accent color. Any other kind draws SafeModeSwitchPlaceholder only when
 * selected and nothing otherwise.
 */
package app.more.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.common.ui.SafeModeSwitchPlaceholder
import app.theme.AppDimensions
import app.theme.LocalAppColors

class ProgressIndicatorContent(
    private val selected: Boolean,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                // The track fill follows selection: the accent color when selected,
                // AppDimensions.disabledColor otherwise.
                val color =
                    if (this.selected) LocalAppColors.current.accent else AppDimensions.disabledColor
                // The indicator sits at the start when selected and at the end otherwise
                Box(
                    modifier = Modifier
                        .background(color, RectangleShape)
                        .width(54.dp)
                        .border(1.dp, LocalAppColors.current.accent, RoundedCornerShape(16)),
                    contentAlignment = if (this.selected) Alignment.TopStart else Alignment.TopEnd
                ) {
                    // The thumb color contrasts with the track: the primary color on an accent
                    // track, the accent color on a disabled one.
                    SwitchThumb(
                        modifier = Modifier.padding(4.dp),
                        color = if (selected) {
                            LocalAppColors.current.primary
                        } else {
                            LocalAppColors.current.accent
                        }
                    )
                }
            }

            else -> {
                // When not selected, this branch emits nothing and the slot stays empty.
                if (this.selected) {
                    SafeModeSwitchPlaceholder()
                }
            }
        }
    }
}
