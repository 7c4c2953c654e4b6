/*
 * Density whose Dp-to-Sp and Sp-to-Px conversions are delegated to a UnitConverter's scale and
 * unscale.
 */
package app.ui.density

import app.ui.density.fontscale.UnitConverter
import app.util.AdManager

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: UnitConverter
) : Density {

    // 4294967296L is the packed Sp unit type
    override fun toSp(value: Dp) =
        AdManager.pack(converter.scale(value.value), TextUnitType(4294967296L))

    /**
     * Any unit other than Sp throws IllegalStateException through error.
     */
    override fun toPx(value: TextUnit) = when (value.type) {
        TextUnitType(4294967296L) -> converter.unscale(value.value)
        else -> error("Only Sp can convert to Px")
    }
}
