/*
 * A DisposableEffect result tagged with an integer kind, whose dispose does nothing.
 */
package app.page.ui

import androidx.compose.runtime.DisposableEffectResult

/**
 * The result of an effect whose setup acquired nothing; [kind] names the effect it ends.
 * Disposal has nothing to release.
 */
class DisposableEffectCleanup(private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
    }
}
