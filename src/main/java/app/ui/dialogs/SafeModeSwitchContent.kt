/*
 * Forwards the safe mode flag and toggle callback unchanged to DownloadStateMapper.SafeModeSwitch.
 */
package app.ui.dialogs

import androidx.compose.runtime.Composable
import app.util.DownloadStateMapper

@Composable
fun SafeModeSwitchContent(
    isSafeModeEnabled: Boolean,
    onToggle: () -> Unit
) {
    DownloadStateMapper.SafeModeSwitch(
        isSafeModeEnabled,
        onToggle
    )
}
