/*
 * Logs which way family mode is being switched, then flips the safe mode activation.
 */
package app.main

import app.analytics2.Analytics

class FamilyModeToggleCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // The logged direction follows showSafeModeSwitch, but the toggle below flips
        // activateSafeMode, so the two flags are read separately.
        if (viewModel.safeModeState.value.showSafeModeSwitch) {
            Analytics.tracker.logEvent("switch_familymode_off")
        } else {
            Analytics.tracker.logEvent("switch_familymode_on")
            Analytics.tracker.logEvent("turn_on_familymode")
        }
        viewModel.activateSafeMode(activate = viewModel.safeModeState.value.activateSafeMode.not())
    }
}
