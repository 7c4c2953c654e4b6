/*
 * Provides a DisposableEffect body that does no setup work and returns a DisposableEffectCleanup
 * built with argument 1 as its dispose result.
 */
package splash

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.page.ui.DisposableEffectCleanup

object SplashDisposeEffect : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        return DisposableEffectCleanup(1)
    }
}
