/*
 * Intercepts each touch event and, while recording, collects move positions in the shared replay
 * state. On down, up or cancel it hands the collected moves and the event to a background
 * TouchEventTask. replayState.lastTime holds the wall-clock start of the current move batch, and
 * touchMoves holds the batch itself; both are reset on every down, up or cancel. The original
 * handler runs in every case, and its result is returned unchanged.
 */
package app.replay

import android.os.Build
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import com.amplitude.android.sessionreplay.SessionReplay
import touch.TouchInterceptor
import touch.TouchResult

/**
 * Handles touch events for session replay, converting them into incremental snapshot events
 */
internal class TouchEventHandler(private val sessionReplay: SessionReplay) : TouchInterceptor {
    /**
     * Handles a touch event and records it for session replay
     *
     * @param motionEvent The original motion event
     * @param invoke The original touch handler function
     * @return The original TouchResult from the touch handler
     */
    override fun invoke(motionEvent: MotionEvent, invoke: (MotionEvent) -> TouchResult): TouchResult {
        // When recording is off, the event goes straight to the original handler and nothing is
        // recorded.
        if (!sessionReplay.shouldRecord()) {
            return invoke(motionEvent)
        }
        // Null means no move has been collected since the last reset.
        var touchMoveInterval = sessionReplay.replayState.lastTime

        when (motionEvent.actionMasked) {
            ACTION_DOWN, ACTION_UP, ACTION_CANCEL -> {
                // Record the original touch event
                val timeOffset = System.currentTimeMillis() - android.os.SystemClock.uptimeMillis()
                // Converts uptime-based event time to wall-clock time: if currentTimeMillis is
                // 1000500 and uptime is 500, the offset is 1000000, so an eventTime of 450 becomes
                // 1000450.
                val eventTime = timeOffset + motionEvent.eventTime
                val lastMoves = sessionReplay.replayState.touchMoves
                val downTime = sessionReplay.replayState.lastTime

                // The state is reset before the task is submitted. A new list replaces touchMoves
                // instead of clearing the old one, so the task keeps the old list to itself while
                // later moves fill the new one.
                sessionReplay.replayState.lastTime = null
                sessionReplay.replayState.touchMoves = ArrayList()
                // Build the replay events on the background thread

                sessionReplay.backgroundProcessor.submit(TouchEventTask(
                    touchMoves = lastMoves,
                    downTime = downTime,
                    sessionReplay = sessionReplay,
                    motionEvent = motionEvent,
                    eventTime = eventTime
                ))
            }

            ACTION_MOVE -> {
                // The first move of a batch stamps lastTime with the gesture's down time in
                // wall-clock terms, and later moves leave it unchanged.
                if (touchMoveInterval == null) {
                    val timeOffset = System.currentTimeMillis() - android.os.SystemClock.uptimeMillis()
                    val eventTime = timeOffset + motionEvent.downTime
                    sessionReplay.replayState.lastTime = eventTime
                }
                // Coordinates are truncated to ints, and the third value is the number of
                // milliseconds since the gesture went down.
                val point = if (motionEvent.pointerCount >= 1) {
                    // Below API 29 the raw screen coordinates are used; from API 29 on, the a_2
                    // calls supply them.
                    val sdk = Build.VERSION.SDK_INT
                    PointerPosition(
                        (if (sdk >= 29) com.google.android.exoplayer2.source.mediaparser.a_2.b(motionEvent)
                        else motionEvent.rawX).toInt(),
                        (if (sdk >= 29) com.google.android.exoplayer2.source.mediaparser.a_2.v(motionEvent)
                        else motionEvent.rawY).toInt(),
                        motionEvent.eventTime - motionEvent.downTime,
                    )
                } else null
                if (point != null) {
                    sessionReplay.replayState.touchMoves.add(point)
                }
            }
        }
        val vn = invoke(motionEvent)
        return vn
    }
}
