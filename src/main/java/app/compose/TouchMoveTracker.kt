/*
 * Callback type for TouchMoveList; as a fun interface, it can be written as a lambda.
 */
package app.compose

import androidx.compose.ui.geometry.Offset

/** Receives the pointer positions of one gesture, in order, once the gesture ends or is cancelled. */
fun interface TouchMoveTracker {
    fun onTouchMoves(moves: List<Offset>)
}
