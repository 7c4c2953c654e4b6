package app.main

import kotlinx.coroutines.flow.update

/**
 * Resets safe mode activation without logging anything, unlike the family mode cancel path.
 */
internal suspend fun MainViewModel.resetSafeModeSuspend(): Unit {
    // Clears the first two flags; the remaining ones keep their current values
    safeModeState.update { it.copy(false, false) }
}
