/*
 * Turns on edge-to-edge layout and sets the navigation bar colour when invoked as a plain
 * function. If window is null, the decor-fits step is skipped, but the colour is still applied.
 */
package app.theme

import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.core.view.WindowCompat
import com.google.accompanist.systemuicontroller.SystemUiController

class NavigationBarUpdater(private val window: Window?,
                           private val systemUiController: SystemUiController,
                           private val navigationBarColor: Color,
                           private val luminanceThreshold: Float) : () -> Unit{

    override fun invoke() {
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }

        // Dark icons are used only above the threshold. With a threshold of 0.5, white (luminance
        // 1) gets dark icons and black (luminance 0) gets light icons.
        val useDarkIcons = navigationBarColor.luminance() > luminanceThreshold
        systemUiController.setNavigationBarColor(
            color = navigationBarColor,
            darkIcons = useDarkIcons,
            navigationBarContrastEnforced = false
        )
    }

}
