/*
 * Abstract base with a protected constructor and a companion flags constant of 0.
 */
package app.player.media

internal abstract class PlayerSourceBase protected constructor() :
    kotlin.jvm.internal.j_2(0, null, null, null, 0), ad.k_2 {

    companion object {
        @JvmField
        val flags: Int = 0
    }
}
