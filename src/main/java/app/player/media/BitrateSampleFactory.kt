/*
 * Function object that builds a U2.g_2 from a count and a value.
 */
package app.player.media

internal object BitrateSampleFactory : (Int, Double) -> U2.g_2 {
    override fun invoke(count: Int, value: Double): U2.g_2 {
        return U2.g_2(count, value)
    }
}
