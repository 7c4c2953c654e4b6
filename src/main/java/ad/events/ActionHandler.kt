package ad.events

import player.event.TimeChanged

// kind selects the reaction: 0 reports the full duration, 1 reports the new playback time, otherwise the tracker is reset
class ActionHandler(
    private val owner: ProgressTracker,
    private val kind: Int
) : Function1<Any?, Unit> {

    operator override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // Skips reporting when duration is zero or negative, so no zero progress is sent.
                if (owner.eventBus.player.duration > 0.0) {
                    owner.onProgress(owner.eventBus.player.duration)
                }
            }
            1 -> {
                // Throws ClassCastException if this handler receives anything but TimeChanged.
                val newTime = (it as TimeChanged).time
                owner.onProgress(newTime)
            }
            else -> {
                // Reset clears progress and marks every quartile unreached, keeping the keys in
                // place.
                owner.initialized = false
                owner.lastProgress = null
                for (quartile in owner.quartilesReached.keys) {
                    owner.quartilesReached[quartile] = false
                }
            }
        }
    }
}
