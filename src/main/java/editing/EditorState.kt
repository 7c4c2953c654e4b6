/*
 * Defines the interfaces that a text editor's selection handling builds on. The editor state
 * exposes a LayoutHolder, whose coordinates are mutable and stay null until a layout is placed.
 * The drag state gives a handle's start point and maps a drag to that handle's position.
 */
package editing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import textfield.HandleType

/** A text editor's state; [layoutState] keeps where its text was laid out. */
interface EditorState {
    val layoutState: LayoutHolder
}

/** Where a layout was last placed. */
interface LayoutHolder {
    var coordinates: LayoutCoordinates?
}

/** A selection handle being dragged from [startPosition]. */
interface HandleDragState {
    val startPosition: Offset
    val handle: HandleType

    /** The handle's position for a drag from [start] to [position]. */
    fun adjust(start: Offset, position: Offset, handle: HandleType): Offset
}
