package app.download.ui

import O.i1_2
import O.w0_2

/**
 * Shared stateless lambda; INSTANCE avoids allocating a new one per use.
 */
class EmptyStateLambda : (w0_2) -> i1_2 {
    override fun invoke(value: w0_2): i1_2 {
        return i1_2()
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyStateLambda()
    }
}
