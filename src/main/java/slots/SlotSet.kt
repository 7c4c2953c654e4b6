/*
 * Exposes a set's raw slot arrays for code that walks its full slots, and a callback that takes
 * one changed element at a time.
 */
package slots

/**
 * An open-addressing set: [metadata] holds one byte per slot, eight to a word, a byte under 128
 * marking a full slot whose element is in [elements] at the same index.
 */
interface SlotSet {
    val elements: Array<Any?>
    val metadata: LongArray
}

/** Records the elements that changed. */
fun interface ChangeRecorder {
    fun record(element: Any?)
}
