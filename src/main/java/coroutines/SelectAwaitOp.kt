/*
 * Backs a two-step list update: c decides whether the operation may go on, and b then
 * compare-and-sets the link of the node it is given from this object to a replacement node, chosen
 * by whether failure is null.
 */
package coroutines

import Be.a_2
import Be.b_2
import Be.w_2
import kotlinx.coroutines.internal.LockFreeLinkedListNode
import coroutines.C0_2
import coroutines.F0_2
import coroutines.h0_2
import coroutines.s0_2

internal class SelectAwaitOp(
    @JvmField val affected: s0_2,
    @JvmField val continuation: C0_2,
    @JvmField val state: h0_2
) : b_2() {
    @JvmField var next: F0_2? = null

    override fun b(affected: Any, failure: Any?) {
        // The parameter affected shadows the field, so the field is reached through
        // this@SelectAwaitOp; a null failure picks the field, a non-null one picks next.
        val n = if (failure == null) this@SelectAwaitOp.affected else next
        if (n != null) {
            val ret = LockFreeLinkedListNode.a_4.compareAndSet(affected as LockFreeLinkedListNode, this, n)
            // only the thread that swapped the next pointer finishes the add
            if (failure == null && ret){
                // next must be set before a successful b with null failure, or next!! throws
                // NullPointerException.
                this@SelectAwaitOp.affected.e(next!!)
            }
        }
    }

    override fun c(affected: Any): w_2? {
        // Identity check: null is returned only while continuation.E() still gives the very h0_2
        // passed in at construction; any other object yields a_2.e.
        if (continuation.E() === state){
            return null
        } else {
            return a_2.e
        }
    }
}
