package app.effects

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.toArgb

/** Conversions of packed (Long) compose colors. */
object ColorUtils {
    /** The ARGB int of the packed color [value] (converted to sRGB). */
    @JvmStatic
    fun toArgb(value: Long): Int = Color(value.toULong()).toArgb()

    /** The packed color of the components in [colorSpace]. */
    @JvmStatic
    fun pack(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpace): Long =
        Color(red, green, blue, alpha, colorSpace).value.toLong()
}
