package app.text.command

/**
 * Replaces the current composition with the new [text] and sets the
 * cursor according to the [newCursorPosition] parameter.
 *
 * If there is no composition, the [text] is inserted at the current
 * cursor position and the cursor is moved according to the
 * [newCursorPosition] parameter.
 *
 * If there is a selection and no composition, the selection will be replaced by the
 * committed text and get unselected.
 */
class CommitTextCommand(
    val text: TextValue,
    val newCursorPosition: Int
) : TextEditCommand {

    constructor(text: String, newCursorPosition: Int): this(TextValue(text), newCursorPosition)

    override fun applyTo(buffer: EditingBuffer) {
        // A compositionStart of -1 means there is no composition, so the selection is replaced
        // instead.
        if (buffer.compositionStart != -1) {
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text.value)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text.value)
        }

        val newCursor = newCursorPosition

        var cursorIndex = if (buffer.selectionStart == buffer.selectionEnd) buffer.selectionEnd else -1

        // Positive values count from the end of the inserted text, others from its start. If "abc"
        // ends at 10, 1 gives 10 and 0 gives 7.
        cursorIndex += if (newCursor > 0) {
            newCursor - 1
        } else {
            newCursor - text.value.length
        }

        // Clamp so large or negative offsets stay inside the buffer.
        cursorIndex = cursorIndex.coerceIn(0, buffer.length)
        buffer.setSelection(cursorIndex, cursorIndex)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false
        if (text.value != other.text.value) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.value.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "CommitTextCommand(text='${text.value}', newCursorPosition=$newCursorPosition)"
    }
}
