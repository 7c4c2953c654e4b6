/*
 * Forwards drag movements from a pointer handler to a suspending consumer through a channel.
 * dragLoop drains the channel and clears isListening when it ends.
 */
package gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/** One drag movement, as sent from the pointer handler to the drag loop. */
class DragDelta(val delta: Offset)

/**
 * A drag in progress: [canDrag] says which pointer changes take part; the drag loop, started in
 * [coroutineScope], reads the deltas from [channel] and hands each to [onDelta].
 */
class DragNode(
    val canDrag: (PointerInputChange) -> Boolean,
    val coroutineScope: CoroutineScope,
    val onDelta: suspend (Offset) -> Unit,
) {
    var isListening = false
    var channel: Channel<DragDelta>? = null

    /** Reads deltas until the channel is closed, then stops listening. */
    suspend fun dragLoop() {
        // With no channel, the loop returns at once and leaves isListening untouched.
        val deltas = channel ?: return
        try {
            for (event in deltas) onDelta(event.delta)
        } finally {
            // Runs alike on channel close, on cancellation, or on an exception thrown by onDelta.
            isListening = false
        }
    }
}
