/*
 * Traversal callbacks that report through a shared BooleanRef. Mode 0 clears the flag and cancels
 * the walk at the first q_2 node with c set, and the last mode folds each node's a field into the
 * flag.
 */
package app.functions

import A0.q_2
import G0.TraversableNode
import G0.TraverseDescendantsAction
import kotlin.jvm.internal.Ref
import y.ScrollableContainerNode

class ScrollableContainerVisitor(@JvmField val state: Ref.BooleanRef, @JvmField val mode: Int) : (Any?) -> Any? {
    /**
     * This constructor always builds mode 1.
     */
    constructor(adapter: T2.e_2, modifierNode: k0.d_2, state: Ref.BooleanRef) : this(state, 1)

    override fun invoke(node: Any?): Any? {
        when (mode) {
            0 -> {
                val treeNode = node as q_2
                return if (treeNode.c) {
                    state.element = false
                    TraverseDescendantsAction.CancelTraversal
                } else {
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
            1 -> {
                if (!(node as k0.d_2).isAttached) {
                    return TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                }
                state.element = state.element
                return TraverseDescendantsAction.ContinueTraversal
            }
            else -> {
                val semanticsNode = node as TraversableNode
                // Once the flag is true it stays true and the callback returns false; with the
                // flag false, a node whose a is false returns true, and a node whose a is true
                // sets the flag and returns false.
                val isScrollable = if (!state.element) (semanticsNode as ScrollableContainerNode).a else true
                state.element = isScrollable
                return !isScrollable
            }
        }
    }
}
