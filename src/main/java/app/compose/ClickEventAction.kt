/*
 * Reports each pointer release inside the element to a callback as a click. It listens on the Main
 * pass and consumes nothing, so other handlers still react.
 */
package app.compose

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputFilter
import androidx.compose.ui.input.pointer.PointerInputModifier
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.unit.IntSize

/**
 * A modifier that hands each pointer change released inside the element's bounds to [onEvent]
 * (a click), without consuming it.
 */
class ClickEventAction(private val onEvent: (Any?) -> Unit) : PointerInputModifier {

    /**
     * The filter keeps no state between events, so cancellation has nothing to reset.
     */
    override val pointerInputFilter: PointerInputFilter = object : PointerInputFilter() {
        override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
            // Each event is delivered in the Initial, Main and Final passes; acting only on Main
            // reports a release once.
            if (pass != PointerEventPass.Main) return
            for (change in pointerEvent.changes) {
                val p = change.position
                // Positions are local to the element. For a 100×40 element, a release at (99, 39)
                // counts, but one at (100, 10) does not, because x must stay below the width. The
                // change itself is passed to onEvent.
                if (change.changedToUp() && p.x >= 0f && p.y >= 0f && p.x < bounds.width && p.y < bounds.height) {
                    onEvent(change)
                }
            }
        }

        override fun onCancel() {}
    }
}
