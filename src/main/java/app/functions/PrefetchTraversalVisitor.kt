/*
 * Traversal callback whose behaviour is fixed by mode and whose only output is what it leaves in
 * holder, which the caller reads after the walk. Modes 0 to 2 pick one q_2 node by its c and b
 * flags, and any other mode gathers the a field of each prefetch-state node into a list.
 */
package app.functions

import A0.q_2
import E.TraversablePrefetchStateNode
import G0.TraversableNode
import G0.TraverseDescendantsAction
import kotlin.jvm.internal.Ref

class PrefetchTraversalVisitor(@JvmField val holder: Ref.ObjectRef<Any?>, @JvmField val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val node = p1 as q_2
                // Mode 0 keeps the first node with c set and afterwards lets only nodes with both
                // b and c replace it: for the sequence c-only, c-only, b-and-c, the holder holds
                // the first node, still the first, then the third.
                if (holder.element == null && node.c) {
                    holder.element = node
                } else if (holder.element != null && node.b && node.c) {
                    holder.element = node
                }
                return true
            }
            1 -> {
                val node = p1 as q_2
                return if (node.c) {
                    holder.element = node
                    if (node.b) {
                        TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                    } else {
                        TraverseDescendantsAction.ContinueTraversal
                    }
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
            2 -> {
                val node = p1 as q_2
                if (node.b && node.c) {
                    holder.element = node
                }
                return true
            }
            else -> {
                val node = p1 as TraversableNode
                val prefetchState = (node as TraversablePrefetchStateNode).a
                val existingList = holder.element as MutableList<Any?>?
                holder.element = existingList?.apply { add(prefetchState) } ?: mutableListOf<Any?>(prefetchState)
                return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
        }
    }
}
