/*
 * Holds the expanded cast controls' progress as a state flow that the screen both feeds and
 * observes.
 */
package cast

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The receiver's progress as the expanded cast controls last heard it. */
data class CastProgress(val progressMs: Long = 0L, val durationMs: Long = 0L, val isTracking: Boolean = false)

/**
 * The expanded cast controls' view model: the receiver's progress, reported every second while the
 * controls are resumed, and whether they are still tracking it (not after a pause).
 */
class CastPlayerViewModel : ViewModel() {
    /**
     * Only this view model can change it; progress is the read-only view of it.
     */
    private val state = MutableStateFlow(CastProgress())
    val progress: StateFlow<CastProgress> = state.asStateFlow()

    /**
     * Replaces the whole state, so any report turns tracking back on, even after a pause.
     */
    fun updateProgress(progressMs: Long, durationMs: Long) {
        state.value = CastProgress(progressMs, durationMs, isTracking = true)
    }

    fun onActivityPaused() {
        // update keeps the last progress and duration and clears only the tracking flag, which
        // stays off until the next report.
        state.update { it.copy(isTracking = false) }
    }
}
