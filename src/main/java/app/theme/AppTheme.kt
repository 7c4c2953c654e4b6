package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.fonts.TvTypography

object AppTheme {
    /**
     * Both typographies are built from TvTypography holders; the shared holder starts from the
     * fallback one.
     */
    val defaultTypography: Typography = Typography(TvTypography.defaultHolderFrom)

    val fallbackTypography: Typography = Typography(TvTypography.defaultHolderTo)

    val typographyHolder: TypographyHolder = TypographyHolder(fallbackTypography)

    /** The colours provided to the current composition. */
    val colors: AppColors
        @Composable get() = LocalAppColors.current

    /** The player screen's palette: white content on black. */
    val Player: ColorPalette by lazy {
        ColorPalette(colorOnBackground = Color.White, background = Color.Black)
    }

    /**
     * Keeps a remembered [TypographyHolder] in sync with [typography]'s value and
     * provides [typography] as [LocalTypography] for [content].
     */
    @Composable
    fun ProvideTypography(typography: TypographyHolder, content: @Composable () -> Unit) {
        // Created only once per composition slot; the next line copies the current value on every
        // recomposition.
        val localTypographyHolder = remember { TypographyHolder(typography.typographyState) }
        localTypographyHolder.typography.value = typography.typographyState
        // Provides the passed-in holder, not the local copy, so readers of LocalTypography observe
        // the caller's state.
        CompositionLocalProvider(LocalTypography provides typography, content = content)
    }
}
