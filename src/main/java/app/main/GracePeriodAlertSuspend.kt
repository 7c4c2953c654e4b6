package app.main

import app1001.common.domain.model.isp.GracePeriodStatus
import kotlinx.coroutines.flow.update

/**
 * Persists that the alert for the given grace period status should no longer be shown
 * and clears the alert from the UI state.
 */
internal suspend fun MainViewModel.gracePeriodAlertSuspend(status: GracePeriodStatus?): Unit {
    // A null status skips persistence, but the UI alert is still cleared.
    if (status != null) {
        // Each grace period status has its own flag, so dismissing one leaves others showable.
        gracePeriodAlertResetter.handleGracePeriod(status)
    }

    // Also clear it from the UI state
    uiState.update { it.copy(gracePeriodStatus = null) }
}
