/*
 * Picks a page index from h, depending on the mode g and on whether a scroll is in progress. Only
 * the g != 0 path passes its choice through h.d.
 */
package F

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlin.math.abs
import kotlin.math.min

class E_2(
    @JvmField val h: F_2, @JvmField val g: Int
) : () -> Int {
    override operator fun invoke(): Int {
        if (g == 0) {
            return if (h.j.isScrollInProgress) {
                h.s.k()
            } else {
                h.e()
            }
        }
        val result = if (!h.j.isScrollInProgress) {
            h.e()
        } else {
            val pending = h.r
            if (pending.k() != -1) {
                pending.k()
            } else {
                val absOffset = abs((h.c.e as ParcelableSnapshotMutableFloatState).k())
                // This threshold is a fraction of h(). For example, if R gives 56 and h() is 400,
                // it is min(56, 200) / 400 = 0.14, so an offset of 0.2 selects h.d or h.d + 1,
                // depending on the E_3 flag.
                val threshold = min(h.p_2.R(L_2.a), h.h() / 2.0f) / h.h()
                if (absOffset >= abs(threshold)) {
                    if (h.E_3.getValue() as Boolean) {
                        h.d + 1
                    } else {
                        h.d
                    }
                } else {
                    h.e()
                }
            }
        }
        return h.d(result)
    }
}
