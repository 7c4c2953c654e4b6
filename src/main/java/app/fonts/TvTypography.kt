/*
 * Names the platform font families typographies are built from; no font files are loaded.
 */
package app.fonts

import androidx.compose.ui.text.font.FontFamily

/** The font families the app typographies start from (no bundled font files: platform families). */
object TvTypography {
    val defaultHolderFrom: FontFamily = FontFamily.SansSerif
    val defaultHolderTo: FontFamily = FontFamily.Default
}
