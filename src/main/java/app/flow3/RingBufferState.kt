/*
 * Exposes the Int buffer of ze.d0_2 as a StateFlow whose value is its newest entry, read and
 * updated while locked on this.
 */
package app.flow3

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

class RingBufferState(
    replay: Int,
    bufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) : ze.d0_2<Int>(replay, bufferCapacity, onBufferOverflow), StateFlow<Int> {

    // Emits the most recently replayed value increased by delta.
    fun adjustLast(delta: Int) {
        synchronized(this) {
            val h = h!!
            s((h[(this.i + (q() + k - this.i).toInt() - 1L).toInt() and h.size - 1] as Number).toInt() + delta)
        }
    }

    override val value: Int
        get() {
            synchronized(this) {
                val h = h!!
                // Throws NullPointerException while h is null; the newest index is masked with
                // h.size - 1.
                return (h[(i + (q() + k - i).toInt() - 1L).toInt() and h.size - 1] as Number).toInt()
            }
        }
}
