package app.main

import app.analytics.Analytics
import kotlinx.coroutines.flow.update

/**
 * Dismisses the family mode popup and records the cancellation in analytics.
 */
internal suspend fun MainViewModel.cancelFamilyModeSuspend(): Unit {
    // Clears the first two flags; the remaining ones keep their current values
    safeModeState.update { it.copy(false, false) }
    Analytics.tracker().logEvent("cancel_familymode_popup")
}
