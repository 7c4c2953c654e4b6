/*
 * Reports the playhead position on every TimeChanged event and fires each quartile callback once
 * as playback passes that quartile. Listeners, current time and duration are read through property
 * references at each event, so the tracker follows its owner's current state.
 */
package app.player

import ads.AdEventListener
import ads2.Quartile
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.event.PlayerEvent
import kotlin.reflect.KProperty0

class QuartileTracker(
    private val listeners: KProperty0<Set<AdEventListener>>, // дин. получение подписчиков
    private val currentTime: KProperty0<Double>,
    private val duration: KProperty0<Double>
) : EventListener<PlayerEvent.TimeChanged> {

    /**
     * False means the quartile has not been reported since it was last re-armed.
     */
    private val quartileStates: MutableMap<Quartile, Boolean> = mutableMapOf(
        Quartile.FirstQuartile to false,
        Quartile.MidPoint to false,
        Quartile.ThirdQuartile to false
    )

    /**
     * Synchronized so that concurrent events cannot interleave updates to quartileStates.
     */
    @Synchronized
    override fun onEvent(event: PlayerEvent.TimeChanged) {
        listeners.get().forEach {
            val time = currentTime.get()
            duration.get()
            it.onPlayheadChanged(time)
        }
        // A zero duration stops here, after the playhead notifications and before any division.
        val duration = duration.get().takeIf { it != 0.0 } ?: return
        // Uses the event's own time, not currentTime: time 30 with duration 120 gives 0.25.
        val elapsedProgress = event.time / duration
        quartileStates.keys.forEach { quartile ->
            // seeking back below a quartile re-arms it
            if (elapsedProgress < quartile.fraction) {
                quartileStates[quartile] = false
                return@forEach
            }
            // Fires only on the first event at or past the fraction; later events leave the entry
            // true until a seek back clears it.
            if (quartileStates[quartile] != true) {
                quartileStates[quartile] = true
                listeners.get().forEach {
                    it.onQuartile(quartile)
                }
            }
        }
    }
}
