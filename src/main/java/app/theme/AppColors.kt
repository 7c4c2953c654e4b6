/*
 * Exposes theme colours by role name over a ColorPalette and provides them through composition
 * locals. Many names alias one role: text, title, onSurface and textPrimary all resolve to
 * colorOnBackground. ProvideColorPalette remembers one AppColors per palette and provides it
 * together with that palette. withPageColors builds a new instance over palette.withOverrides only
 * when overrides are present.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colors screens read through [LocalAppColors], by role. Each role reads the state of
 * [palette], so a palette change recomposes the readers.
 */
class AppColors(val palette: ColorPalette = ColorPalette()) {
    /**
     * Every role is a getter rather than a stored value, so each read goes back to the palette as
     * it is at that moment.
     */
    val background: Color get() = palette.getBackground()
    val surface: Color get() = palette.getBackground()
    val accent: Color get() = palette.getAccent()
    val primary: Color get() = palette.primary.value
    val colorOnAccent: Color get() = palette.getColorOnAccent()
    val colorOnBackground: Color get() = palette.getColorOnBackground()
    val onBackground: Color get() = colorOnBackground
    val onSurface: Color get() = colorOnBackground
    val text: Color get() = colorOnBackground
    val textPrimary: Color get() = colorOnBackground
    val textColor: Color get() = colorOnBackground
    val title: Color get() = colorOnBackground
    val error: Color get() = palette.getError()
    val disabled: Color get() = palette.customColor2.value
    val dialogBackground: Color get() = palette.getDialogBackground()
    val iconBackground: Color get() = palette.getAlternativeBackground()
    val systemBarColor: Color get() = palette.getBackground()
    val snackbarBackground: Color get() = palette.getDialogBackground()
    val snackbarContent: Color get() = colorOnBackground
    val snackbarAction: Color get() = palette.getAccent()
    val alternativeBackground: Color get() = palette.getAlternativeBackground()
    val colorPrimary: Color get() = palette.primary.value
    val colorSurface: Color get() = palette.getBackground()
    val surfaceColor: Color get() = palette.getBackground()
    val headerColor: Color get() = palette.getBackground()
    val outline: Color get() = palette.getCustomColor2()
    val placeholder: Color get() = palette.getAlternativeBackground()
    val customColor: Color get() = palette.getCustomColor1()
    val textSecondary: Color get() = palette.getCustomColor1()
    val customColor1: Color get() = palette.getCustomColor1()
    val navigation: Color get() = palette.getColorOnBackground()
    val cursor: Color get() = palette.getAccent()

    fun accent(): Color = accent
    fun primary(): Color = primary
    fun surface(): Color = surface
    fun textColor(): Color = textColor
    fun primaryText(): Color = textPrimary
    fun cardColor(): Color = palette.getAlternativeBackground()
    fun muted(): Color = palette.getCustomColor1()
    fun progressColor(): Color = palette.getAccent()
    /**
     * The on-background colour at 24% opacity, the same track that WatchedProgressBar draws.
     */
    fun trackColor(): Color = colorOnBackground.copy(alpha = 0.24f)
    fun statusText(): Color = palette.getCustomColor1()
    fun errorColor(): Color = error
    /**
     * A fixed colour that neither the palette nor page overrides change.
     */
    fun successColor(): Color = SuccessColor

    /** These colors with the page's color overrides (name to ARGB) applied. */
    fun withPageColors(colors: Map<String, Int>): AppColors =
        if (colors.isEmpty()) this else AppColors(palette.withOverrides(colors))

    companion object {
        // Taken from the fixed defaults, so it ignores both the palette and page overrides.
        val buttonBackground: Color = AppDimensions.accent
        private val SuccessColor = Color(0xFF43A047)
    }
}

/**
 * As a static local, replacing the provided palette recomposes the whole subtree under the
 * provider. Without a provider, readers get the MissingProviderFallback.NoPaletteProvider
 * instance.
 */
val LocalColorPalette: ProvidableCompositionLocal<ColorPalette> =
    staticCompositionLocalOf { MissingProviderFallback.NoPaletteProvider() as ColorPalette }

/**
 * Without a provider, readers get colours over a default ColorPalette rather than the page's
 * colours.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors() }

/** Holder under which some screens reach [LocalAppColors]. */
object AppThemeLocals {
    /**
     * Forwards to the top-level local, so both names refer to the same object.
     */
    val LocalAppColors: ProvidableCompositionLocal<AppColors> get() = app.theme.LocalAppColors
}

/** The current [AppColors]. */
@Composable
@ReadOnlyComposable
fun appColors(): AppColors = LocalAppColors.current

/** Provides [palette] as [LocalColorPalette] and its [AppColors] as [LocalAppColors] to [content]. */
@Composable
fun ProvideColorPalette(palette: ColorPalette, content: @Composable () -> Unit) {
    // Keyed on the palette, remember builds a new AppColors only when a different palette is
    // passed, so readers do not see a fresh instance on every recomposition.
    val colors = remember(palette) { AppColors(palette) }
    // Both locals are provided in one call, so under this provider LocalAppColors wraps the
    // palette found in LocalColorPalette.
    CompositionLocalProvider(LocalColorPalette provides palette, LocalAppColors provides colors, content = content)
}
