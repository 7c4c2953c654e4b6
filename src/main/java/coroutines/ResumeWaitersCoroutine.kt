/*
 * Passes to scope.b the e of every q_2 found in select's current value: a lone q_2 directly, or
 * each q_2 node in an h0_2's list; any other value passes nothing.
 */
package coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import qe.i_2
import coroutines.C0_2
import coroutines.h0_2
import coroutines.q_2

internal class ResumeWaitersCoroutine(
    private val select: C0_2
) {
    public suspend fun resumeWaiters(scope: i_2) {
        val state = select.E()
        when (state) {
            is q_2 -> scope.b(state.e)
            is h0_2 -> {
                // A null from c() skips the walk.
                state.c()?.let { list ->
                    var node = list.f() as LockFreeLinkedListNode
                    // The walk starts at list.f(), follows g(), and stops at the first node equal
                    // to list, so a list whose f() is itself calls scope.b zero times.
                    while (!node.equals(list)) {
                        if (node is q_2){
                            scope.b(node.e)
                        }
                        node = node.g()
                    }
                }
            }
        }

    }
}
