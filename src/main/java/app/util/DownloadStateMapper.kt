package app.util

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/**
 * Settings controls shared by the settings dialogs.
 */
object DownloadStateMapper {
    /** The safe-mode toggle; flipping it calls [onToggle]. */
    @Composable
    fun SafeModeSwitch(isSafeModeEnabled: Boolean, onToggle: () -> Unit) {
        Switch(checked = isSafeModeEnabled, onCheckedChange = { onToggle() })
    }
}
