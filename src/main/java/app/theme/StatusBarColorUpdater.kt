/*
 * Sets the status bar colour first and then the navigation bar colour, through the system UI
 * controller, when invoked. Each bar gets dark icons only when its own flag is true and the
 * navigation bar colour's luminance is above the threshold. When a flag is false, that bar keeps
 * light icons whatever its colour.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController

class StatusBarColorUpdater(
    private val systemUiController: SystemUiController,
    private val statusBarColor: Color,
    private val navigationBarColor: Color,
    private val navigationBarLuminanceThreshold: Float,
    private val statusBarDarkIcons: Boolean,
    private val navigationBarDarkIcons: Boolean
) : () -> Unit {

    override fun invoke() {
        // Both icon decisions are based on the navigation bar color's luminance.
        val useDarkStatusIcons = navigationBarColor.luminance() > navigationBarLuminanceThreshold && statusBarDarkIcons
        systemUiController.setStatusBarColor(
            color = statusBarColor,
            darkIcons = useDarkStatusIcons
        )
        // With a white navigation bar, a threshold of 0.5, statusBarDarkIcons true and
        // navigationBarDarkIcons false, the status bar gets dark icons and the navigation bar
        // keeps light icons.
        val useDarkNavigationIcons = navigationBarColor.luminance() > navigationBarLuminanceThreshold && navigationBarDarkIcons
        systemUiController.setNavigationBarColor(
            color = navigationBarColor,
            darkIcons = useDarkNavigationIcons,
            navigationBarContrastEnforced = false
        )
    }
}
