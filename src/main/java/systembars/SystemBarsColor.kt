/*
 * Sets the colors and icon shade of both system bars through Accompanist's controller.
 */
package systembars

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Colors the status and navigation bars; their icons turn dark over a light color.
 */
@Composable
fun SystemBarsColor(statusBarColor: Color, navigationBarColor: Color) {
    val controller = rememberSystemUiController()
    // SideEffect runs after each successful composition, so the bars follow color changes.
    SideEffect {
        // White (luminance 1) gets dark icons, black (0) gets light ones.
        controller.setStatusBarColor(statusBarColor, darkIcons = statusBarColor.luminance() > 0.5f)
        controller.setNavigationBarColor(navigationBarColor, darkIcons = navigationBarColor.luminance() > 0.5f)
    }
}
