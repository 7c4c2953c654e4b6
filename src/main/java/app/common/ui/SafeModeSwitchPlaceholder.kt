/*
 * Reserves the safe-mode switch's space without drawing anything.
 */
package app.common.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Keeps the safe-mode switch's place (its 54dp track and 24dp knob with 4dp padding) empty. */
@Composable
fun SafeModeSwitchPlaceholder() {
    // Height 32dp is the 24dp knob plus 4dp padding above and below; width 54dp is the track.
    Spacer(Modifier.size(width = 54.dp, height = 32.dp))
}
