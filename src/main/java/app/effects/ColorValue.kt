/*
 * Holds fixed theme colors, and reads, compares and prints compose colors kept as packed Long
 * values; each call rebuilds a Color from the bits before using it.
 */
package app.effects

import androidx.compose.ui.graphics.Color
import app.theme.AppDimensions

/** Helpers over compose colors, also in their packed (Long) form. */
object ColorValue {
    /** Read by callers only to have this object initialized. */
    @JvmField
    val stable: Int = 0

    /**
     * Packed forms of the two library colors, for callers that pass colors as Long.
     */
    val Unspecified: Long = Color.Unspecified.value.toLong()
    val Transparent: Long = Color.Transparent.value.toLong()
    val black: Color = Color.Black
    val textPrimary: Color = AppDimensions.colorOnBackground
    val iconTint: Color = AppDimensions.colorOnBackground
    /** Translucent black laid over images under text. */
    val SHADE: Color = Color(0x99000000)

    /**
     * Rebuilds both colors and compares them as Color values; same gives the identical answer.
     */
    @JvmStatic
    fun areEqual(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    @JvmStatic
    fun same(a: Long, b: Long): Boolean = areEqual(a, b)

    @JvmStatic
    fun asString(value: Long): String = Color(value.toULong()).toString()

    /**
     * Each component is read in the packed color's own color space, not converted to sRGB.
     */
    fun red(value: Long): Float = Color(value.toULong()).red
    fun green(value: Long): Float = Color(value.toULong()).green
    fun blue(value: Long): Float = Color(value.toULong()).blue
    fun alpha(value: Long): Float = Color(value.toULong()).alpha
    fun alpha(color: Color): Float = color.alpha

    /** [color] with its alpha replaced by [alpha]. */
    fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

    /** [color] with its alpha replaced by [alpha]. */
    fun copyWithAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}
