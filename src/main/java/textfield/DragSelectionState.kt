/*
 * A drag-driven selection exposes a handler that receives each pointer position.
 */
package textfield

import androidx.compose.ui.geometry.Offset

/** Moves a selection while a pointer drags. */
fun interface DragHandler {
    fun onDragTo(position: Offset)
}

/** A text selection that a drag changes through [dragHandler]. */
interface DragSelectionState {
    val dragHandler: DragHandler
}
