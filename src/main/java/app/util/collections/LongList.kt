/*
 * Holds primitive longs in a LongArray, where size counts the used prefix and later slots are
 * spare. Adding grows the array when it is full. contains scans linearly, so each addIfAbsent
 * costs a full pass, and removeAt shifts later elements left by one.
 */
package app.util.collections

import kotlin.math.max

class LongList(capacity: Int = 32) {
    var elements = LongArray(capacity)
    var size = 0

    inline fun add(element: Long) {
        if (size == elements.size) {
            // A zero-capacity list grows to 1 here, since doubling 0 would stay 0.
            elements = elements.copyOf(max(size * 2, 1))
        }
        elements[size++] = element
    }

    fun addIfAbsent(element: Long) {
        if (!contains(element)) {
            val index = size
            if (index >= elements.size) {
                val capacity = max(index + 1, elements.size * 2)
                elements = elements.copyOf(capacity)
            }
            elements[index] = element
            if (index >= size) size = index + 1
        }
    }

    fun addAll(other: LongArray) {
        val newSize = size + other.size
        if (newSize > elements.size) {
            // Example: with capacity 4 and size 3, adding 5 longs gives newSize 8, so the array
            // grows to max(8, 8) = 8.
            elements = elements.copyOf(max(elements.size * 2, newSize))
        }
        other.copyInto(elements, size, 0, other.size)
        size = newSize
    }

    operator fun contains(element: Long): Boolean {
        for (i in 0..<size) if (elements[i] == element) return true
        return false
    }

    operator fun get(index: Int): Long {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("Invalid index $index, size is $size")
        return elements[index]
    }

    fun removeAt(index: Int) {
        var index = index
        // An index at or past size is ignored; otherwise [1, 2, 3] with removeAt(0) becomes [2, 3]
        // with size 2.
        if (index < size) {
            val end = size - 1
            while (index < end) {
                elements[index] = elements[index + 1]
                index++
            }
            size--
        }
    }
}
