/*
 * Chooses what an animated-visibility scope draws from an integer kind: 0 shows the loading screen
 * and any other value shows the ad placeholder. enterContent and exitContent are preset instances
 * for these two cases.
 */
package app.vpn

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.ui.compose.ComposeUtils
import ads.AdItemValidator

class VisibilityContent(private val kind: Int) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        when (kind) {
            0 -> ComposeUtils.LoadingScreen()
            else -> AdItemValidator.Placeholder()
        }
    }

    companion object {
        val enterContent = VisibilityContent(0)
        val exitContent = VisibilityContent(1)
    }
}
