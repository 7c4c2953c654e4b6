/*
 * Runs on the background processor and turns one step of a touch gesture into replay events, which
 * it stores for the current session. A move-batch event stamped with downTime comes first, if
 * present. A position event for down, up or cancel follows, and each event takes its own number
 * from snapshotSequence.
 */
package app.replay

import android.os.Build
import android.view.MotionEvent
import com.amplitude.android.sessionreplay.SessionReplay
import java.util.ArrayList

internal class TouchEventTask(
    val touchMoves: ArrayList<PointerPosition>,
    val downTime: Long?,
    val sessionReplay: SessionReplay,
    val motionEvent: MotionEvent,
    val eventTime: Long
) : Runnable {

    override fun run() {
        val events = ArrayList<ReplayEvent>()
        // The move batch is skipped when no moves were collected or no batch start time was
        // recorded.
        if (touchMoves.isNotEmpty() && downTime != null) {
            val moveSeq = sessionReplay.snapshotSequence.incrementAndGet()
            // 3 = incremental snapshot event
            events.add(
                IncrementalEvent(
                    type = 3,
                    timestamp = downTime,
                    data = TouchMoveData(touchMoves),
                    sequence = moveSeq,
                )
            )
        }

        // This sequence number is used up even when no position event is produced below, such as
        // for another action or zero pointers.
        val seq = sessionReplay.snapshotSequence.incrementAndGet()

        // Touch interaction types: 7 = start, 9 = end, 10 = cancel
        val touchType = when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> 7
            MotionEvent.ACTION_UP -> 9
            MotionEvent.ACTION_CANCEL -> 10
            else -> null
        }
        val ev = touchType?.let {
            val pointerCount = motionEvent.pointerCount
            // With no pointers, ev stays null and only the move batch, if there is one, is stored.
            if (pointerCount >= 1) {
                val sdk = Build.VERSION.SDK_INT
                val x = (if (sdk >= 29) com.google.android.exoplayer2.source.mediaparser.a_2.b(motionEvent)
                else motionEvent.rawX).toInt()
                val y = (if (sdk >= 29) com.google.android.exoplayer2.source.mediaparser.a_2.v(motionEvent)
                else motionEvent.rawY).toInt()
                return@let IncrementalEvent(
                    type = 3,
                    timestamp = eventTime,
                    data = TouchPosition(it, x, y),
                    sequence = seq,
                )
            }
            null
        }
        if (ev != null) {
            events.add(ev)
        }
        // Nothing is stored when both events were skipped.
        if (events.isNotEmpty()) {
            // Store events for batching
            sessionReplay.storeEventsForSession(events, sessionReplay.sessionId)
        }
    }
}
