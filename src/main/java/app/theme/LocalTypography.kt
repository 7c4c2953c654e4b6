package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The typography holder [AppTheme.ProvideTypography] provides. */
val LocalTypography: ProvidableCompositionLocal<TypographyHolder> =
    staticCompositionLocalOf { AppTheme.typographyHolder }
