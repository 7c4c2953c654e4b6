/*
 * Fixed overlay paddings of 16 dp on both axes, whatever the screen width.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Fixed paddings of overlays drawn over the screen content. */
object Dimens {
    val horizontalPadding: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
}
