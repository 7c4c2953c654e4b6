/*
 * Wraps app content in the theme and a forced layout direction, for callers that pass a Composer
 * and change flags directly rather than calling a composable.
 */
package apptheme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ThemeProvider
import app.ui.compose.callComposable
import ui.AppLayoutDirection

/** The app theme around the whole app's content. */
object AppTheme {

    /**
     * Compiled-form entry: draws [content] in the app theme (palette, Material colours and
     * typography), laid out in [layoutDirection] (right to left for every language but English).
     * [content] runs inside the theme's content lambda with no changed flags, so it never skips
     * and its state reads recompose that lambda.
     */
    fun wrap(layoutDirection: AppLayoutDirection, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        // Only RTL maps to right to left; any other AppLayoutDirection value gives left to right.
        val direction = if (layoutDirection == AppLayoutDirection.RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
        callComposable(composer) {
            // The direction is provided outside the theme, so the theme and everything under it
            // read it.
            CompositionLocalProvider(LocalLayoutDirection provides direction) {
                ThemeProvider.Theme { content(currentComposer, 0) }
            }
        }
    }
}
