/*
 * Plugin of Observe type whose b builds the client from the passed object and sets two of its
 * fields on it as strings, while a does nothing.
 */
package analytics.amplitude

class AmplitudePlugin : z6.i_2 {

    override val type = z6.h_2.Observe
    private var client: g6.a_2? = null
    override fun b(amplitude: h6.c_2) {
        client = Gg.g_2.I(amplitude.a_4.e).apply {
            a.j0(
                g6.b_2(
                    amplitude.b.a_4 as String?,
                    amplitude.b.b as String?
                )
            )
        }
    }

    override fun a(amplitude: h6.c_2) {}
    /**
     * Returns null for every event it is given.
     */
    override fun c(event: y6.a_2): y6.a_2? {
        return null
    }
}
