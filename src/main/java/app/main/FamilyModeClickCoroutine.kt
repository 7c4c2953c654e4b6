/*
 * Logs the family mode click and flags the safe mode switch to be shown, keeping the other safe
 * mode fields through copy.
 */
package app.main

import app.analytics2.Analytics
import kotlinx.coroutines.flow.update

class FamilyModeClickCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        Analytics.tracker.logEvent("family_mode_clicked")
        viewModel.safeModeState.update { it.copy(showSafeModeSwitch = true) }
    }
}
