package app.color

import app.effects.ColorUtils
import app.effects.ColorValue

class ColorSpaceConnector(
    private val source: RgbColorSpace,
    private val destination: RgbColorSpace,
    rgbPrimariesInputSpectralData: Int
) : Connector(destination, source, destination, null) {

    /**
     * Pre-computed transform between source and destination.
     */
    private val transform: FloatArray

    /**
     * Creates a new connector between two color spaces.
     */
    init {

        val destWhitePoint = destination.whitePoint
        val srcWhitePoint = source.whitePoint
        val srcD50Xyz = source.xyzMatrix
        val dstD50Xyz = destination.inverseXyzMatrix
        val sameWhitePoints = sameWhitePoint(srcWhitePoint, destWhitePoint)
        // With matching white points no chromatic adaptation is needed, and the destination's
        // inverse matrix is applied directly after the source matrix.
        if (sameWhitePoints) {
            transform = multiply(dstD50Xyz, srcD50Xyz)
        } else {
            var srcXYZ = srcWhitePoint.toXyz()
            var dstXYZ = destWhitePoint.toXyz()
            val d50TosRGB = D50
            val d50 = D50_XYZ
            val bradford = BRADFORD
            var srcD50 = srcD50Xyz
            var d50Tosrgb = dstD50Xyz
            // Bradford adaptation to D50 happens only when this white point differs from D50.
            if (!sameWhitePoint(srcWhitePoint, d50TosRGB)) {
                val srcAdaptation = adaptationMatrix(bradford, srcXYZ, d50.copyOf(3))
                srcD50 = multiply(srcAdaptation, srcD50)
            }
            if (!sameWhitePoint(destWhitePoint, d50TosRGB)) {
                val dstAdaptation = adaptationMatrix(bradford, dstXYZ, d50.copyOf(3))
                // The destination matrix is adapted first and then inverted, so the result maps
                // adapted XYZ back to destination RGB.
                d50Tosrgb = inverse(multiply(dstAdaptation, destination.xyzMatrix))
            }

            // With intent 3 the source matrix is also scaled by the ratio of the two white points
            val scalingFactors: FloatArray
            // A zero destination white point component makes the ratio Infinity or NaN rather than
            // throwing; for example 0.95 / 0.96 gives about 0.9896.
            if (rgbPrimariesInputSpectralData == 3) {
                val s = floatArrayOf(
                    srcXYZ[0] / dstXYZ[0],
                    srcXYZ[1] / dstXYZ[1],
                    srcXYZ[2] / dstXYZ[2]
                )
                scalingFactors = diagonal(s, srcD50)
            } else {
                scalingFactors = srcD50
            }

            // The destination side is applied last, so transform takes source RGB to destination
            // RGB in one multiply.
            transform = multiply(d50Tosrgb, scalingFactors)
        }
    }

    public override fun convert(value: Long): Long {
        val red = ColorValue.red(value).toDouble()
        val green = ColorValue.green(value).toDouble()
        val blue = ColorValue.blue(value).toDouble()
        // Alpha is passed through untouched; only the colour components are decoded and
        // re-encoded.
        val alpha = ColorValue.alpha(value)

        // Decode the RGB components
        var r = source.eotf.convert(red).toFloat()
        var g = source.eotf.convert(green).toFloat()
        var b = source.eotf.convert(blue).toFloat()

        // First transform to absolute XYZ using the source colorspace's rgb->xyz matrix
        // Then transform to the destination colorspace's RGB space using dst's xyz->rgb
        val ir = r * transform[0] + g * transform[3] + b * transform[6]
        val ig = r * transform[1] + g * transform[4] + b * transform[7]
        val ib = r * transform[2] + g * transform[5] + b * transform[8]

        // Encode back to the destination colorspace
        r = destination.inverseTransferFunction.convert(ir.toDouble()).toFloat()
        g = destination.inverseTransferFunction.convert(ig.toDouble()).toFloat()
        b = destination.inverseTransferFunction.convert(ib.toDouble()).toFloat()

        return ColorUtils.pack(r, g, b, alpha, destination)
    }
}
