/*
 * Fixed colours drawn from the AppDimensions defaults, plus one warning colour. They are evaluated
 * once, so page colour overrides never reach them.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Fixed colors used outside the page palette. */
object AppPalette {
    val statusText: Color = AppDimensions.customColor1
    val fieldIndicator: Color = AppDimensions.customColor2
    val secondaryText: Color = AppDimensions.customColor1
    val titleText: Color = AppDimensions.colorOnBackground
    val warning: Color = Color(0xFFFFB300)
    val border: Color = AppDimensions.customColor2
    val fieldBackground: Color = AppDimensions.alternativeBackground
}

/**
 * Top-level fixed colours, likewise read once from the defaults.
 */
val LinkTextColor: Color = AppDimensions.accent

val IconTint: Color = AppDimensions.colorOnBackground

val PrimaryTextColor: Color = AppDimensions.colorOnBackground
