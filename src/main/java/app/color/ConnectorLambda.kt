package app.color

 class ConnectorLambda(
     private val p: RgbColorSpace
) : (Double) -> Double {

    override fun invoke(value: Double): Double {
        val v = p.transferFunction.convert(value)
        // Clamps after the transfer function; InverseLambda below clamps its input before
        // encoding.
        return v.coerceIn(p.min.toDouble(), p.max.toDouble())
    }

}

class InverseLambda(private val p: RgbColorSpace) : (Double) -> Double {

    override fun invoke(value: Double): Double {
        val v = p.encodingFunction.convert(value.coerceIn(p.min.toDouble(), p.max.toDouble()))
        return v
    }
}
