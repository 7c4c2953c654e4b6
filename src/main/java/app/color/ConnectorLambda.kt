/*
 * Wraps the transfer functions of a Compose Rgb space as Double functions, clamping to component
 * 0's range after oetf or before eotf.
 */
package app.color

import androidx.compose.ui.graphics.colorspace.Rgb

 class ConnectorLambda(
     private val p: Rgb
) : (Double) -> Double {

    override fun invoke(value: Double): Double {
        val v = p.oetf(value)
        return v.coerceIn(p.getMinValue(0).toDouble(), p.getMaxValue(0).toDouble())
    }

}

class InverseLambda(private val p: Rgb) : (Double) -> Double {

    override fun invoke(value: Double): Double {
        val v = p.eotf(value.coerceIn(p.getMinValue(0).toDouble(), p.getMaxValue(0).toDouble()))
        return v
    }
}
