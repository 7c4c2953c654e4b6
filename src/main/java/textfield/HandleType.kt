/*
 * Distinguishes the lone cursor handle from the two selection ends.
 */
package textfield

/** The selection handle being dragged. */
enum class HandleType {
    Cursor,
    SelectionStart,
    SelectionEnd,
}
