/*
 * Wraps content in the app's typography and colour theme, filling in defaults for missing
 * arguments.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ThemeProvider {
    /**
     * The app theme around [content]: [palette] (a default one if null) as the color palette and
     * Material colors, [typography] (the shared holder if null) as the typography.
     */
    @Composable
    fun Theme(
        palette: ColorPalette? = null,
        typography: TypographyHolder? = null,
        content: @Composable () -> Unit
    ) {
        // A null palette gets a default one, kept across recompositions by remember.
        val colors = palette ?: remember { ColorPalette() }
        val holder = typography ?: AppTheme.typographyHolder
        AppTheme.ProvideTypography(holder) {
            // themeProvider returns a composable lambda, which is invoked at once inside the
            // typography provider.
            themeProvider(colors, holder, content)()
        }
    }
}
