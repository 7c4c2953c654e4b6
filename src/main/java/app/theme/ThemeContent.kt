/*
 * Maps a ColorPalette onto Material Colors for a dark MaterialTheme. The accent fills all four
 * primary and secondary slots, the background fills both background and surface, and onError takes
 * colorOnBackground. Colours and typography are read only when the returned lambda composes, not
 * when themeProvider is called.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** Wraps [content] in the color palette provider and a dark [MaterialTheme] built from [palette]. */
fun themeProvider(
    palette: ColorPalette,
    typographyHolder: TypographyHolder,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    ProvideColorPalette(palette) {
        // The getters read state inside this composition, so writing a new value into a palette
        // slot rebuilds these Colors.
        MaterialTheme(
            colors = Colors(
                primary = palette.getAccent(),
                primaryVariant = palette.getAccent(),
                secondary = palette.getAccent(),
                secondaryVariant = palette.getAccent(),
                background = palette.getBackground(),
                surface = palette.getBackground(),
                error = palette.getError(),
                onPrimary = palette.getColorOnAccent(),
                onSecondary = palette.getColorOnAccent(),
                onBackground = palette.getColorOnBackground(),
                onSurface = palette.getColorOnBackground(),
                onError = palette.getColorOnBackground(),
                isLight = false
            ),
            typography = typographyHolder.typographyState,
            content = content
        )
    }
}
