/*
 * Collects a gesture's pointer positions in one list shared by all pointers and hands a copy to
 * the TouchMoveTracker. A press restarts the list and each move appends a position. A release
 * appends its last position and flushes, and a cancel flushes what was gathered.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputFilter
import androidx.compose.ui.input.pointer.PointerInputModifier
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.IntSize

/**
 * A modifier that records the positions a pointer moves through, from press to release, and hands
 * the list to [tracker] when the gesture ends or is cancelled.
 */
class TouchMoveList(private val tracker: TouchMoveTracker) : PointerInputModifier {

    /**
     * Every pointer shares this list, so two fingers' positions interleave, and the first finger
     * to lift flushes the list for both.
     */
    private val moves = ArrayList<Offset>()

    private fun flush() {
        if (moves.isNotEmpty()) {
            // The tracker receives a copy, so clearing and later events do not change what it got;
            // an empty list is never delivered.
            val list = ArrayList(moves)
            moves.clear()
            tracker.onTouchMoves(list)
        }
    }

    override val pointerInputFilter: PointerInputFilter = object : PointerInputFilter() {
        override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
            // The Initial pass arrives before children see the event, so a child that consumes the
            // drag does not hide its positions here; nothing is consumed.
            if (pass != PointerEventPass.Initial) return
            for (change in pointerEvent.changes) {
                when {
                    // The branches are exclusive and checked in order: a press clears any leftover
                    // positions before recording its own.
                    change.changedToDown() -> { moves.clear(); moves.add(change.position) }
                    change.changedToUp() -> { moves.add(change.position); flush() }
                    change.positionChanged() -> moves.add(change.position)
                }
            }
        }

        // A cancelled gesture still delivers the positions gathered so far.
        override fun onCancel() = flush()
    }
}
