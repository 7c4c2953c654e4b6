package app.proto.metadata

import Jd.Q_2
import Jd.X_2
import java.util.ArrayList

/**
 * Holds the types of a type table, or works as a max-heap of ints when built from a list.
 */
internal class TypeHeap {
    val items: MutableList<Any?>

    constructor(typeTable: X_2) {
        val items = typeTable.c
        // Bit 1 of b decides whether any types are rewritten; without it items are kept as they
        // are.
        val typeParams = if ((typeTable.b and 1) == 1) {
            val firstTypeParamIndex = typeTable.d
            items.mapIndexed { i, o ->
                var type = o as Q_2

                // Types from this index on are marked nullable.
                if (i >= firstTypeParamIndex) {
                    val builder = Q_2.p(type)
                    // Sets flag bit 2 on the copy together with f = true; the source type is not
                    // changed.
                    builder.d = builder.d or 2
                    builder.f = true
                    val nullableType = builder.f()
                    // A copy that fails its initialization check stops construction with an
                    // exception.
                    if (!nullableType.isInitialized())
                        throw Bc.a_2(6)
                    type = nullableType
                }
                type
            }
        } else items

        this.items = typeParams as MutableList<Any?>
    }

    constructor(list: ArrayList<Any?>) {
        // The list is used directly as the heap's storage, so push and pop change it.
        this.items = list
    }

    constructor() { this.items =
        ArrayList<Any?>()
    }


    /**
     * Adds [i] to the heap unless it equals the first or the last item.
     */
    fun push(i: Int) {
        val a = items
        // Only the root (the maximum) and the last slot are checked, so duplicates elsewhere can
        // still be added.
        if (a.isNotEmpty() && (a.first() == i || a.last() == i))
            return
        var pos = a.size
        a.add(i)
        while (pos > 0) {
            // Parent of pos is (pos - 1) / 2, for example pos 4 gives 1 and pos 2 gives 0.
            val parent = (pos + 1 ushr 1) - 1
            // Larger parents are shifted down until i finds its slot; i is written once at the
            // end.
            if (i > a[parent] as Int) {
                a[pos] = a[parent] as Int
                pos = parent
            } else break
        }
        a[pos] = i
    }

    fun get(i: Int): Q_2 { return items[i] as Q_2 }

    /**
     * Removes the largest item, with all its copies, and returns it.
     */
    fun pop(): Int {
        val a = items
        if (a.size <= 0) {
            V.d_2.z("Set is empty")
        }

        val result = a[0] as Int
        // Keeps popping while the new root is still the same value, so every copy leaves the heap
        // in one call.
        while (a.isNotEmpty() && a.first() == result) {
            a[0] = a.last()
            a.removeAt(a.size - 1)
            var pos = 0
            val size = a.size
            // Only the first half of the slots have children; later slots are leaves.
            val half_size = a.size ushr 1
            while (pos < half_size) {
                val current = a[pos] as Int
                // Children of pos sit at 2*pos + 1 and 2*pos + 2, for example pos 0 gives 1 and 2.
                val rightChildIndex = (pos + 1) * 2
                val leftChildIndex = rightChildIndex - 1
                val leftChild = a[leftChildIndex] as Int
                if (rightChildIndex < size) {
                    val rightChild = a[rightChildIndex] as Int
                    // Sift down goes toward the larger child; on a tie the left child is taken.
                    if (rightChild > leftChild) {
                        if (rightChild > current) {
                            a[pos] = rightChild
                            a[rightChildIndex] = current
                            pos = rightChildIndex
                            continue
                        }
                        break
                    }
                }
                if (leftChild <= current) {
                    break
                }
                a[pos] = leftChild
                a[leftChildIndex] = current
                pos = leftChildIndex
            }
        }
        return result
    }

}
