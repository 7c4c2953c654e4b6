/*
 * Function object that builds a U2.d_2 from a single Double value.
 */
package app.player.media

internal object DoubleToBitrateFactory : (Double) -> U2.d_2 {
    override fun invoke(value: Double): U2.d_2 {
        return U2.d_2(value)
    }
}
