/*
 * Holds a padding flag and renders AdItemValidator.Badge with it when invoked as a composable.
 */
package app.ui4

import androidx.compose.runtime.Composable
import app.ui.shared.AdItemValidator

class BadgeContent(
    private val padding: Boolean
) {
    @Composable
    operator fun invoke() {
        AdItemValidator.Badge(padding)
    }
}
