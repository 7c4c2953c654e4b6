/*
 * Restarts the splash UI inside the given composer, drawing the plain splash content when kind is
 * 0 and the intro content for any other value, both with the same state and finish callback.
 */
package splash

import androidx.compose.runtime.Composer
import app.ui.compose.callComposable
import coroutine.AppUtils

class SplashScreenContent(private val state: SplashState, private val onFinished: () -> Unit, private val changed: Int, private val kind: Int)
    : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // kind selects which splash composable is restarted
        when (kind) {
            0 -> callComposable(p1) { AppUtils.SplashContent(state, onFinished) }
            else -> callComposable(p1) { AppUtils.SplashIntroContent(state, onFinished) }
        }
    }
}
