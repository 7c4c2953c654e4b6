/*
 * Marks the splash as complete, after a one-second wait when the onboarding check returns true.
 */
package app.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.delayedBannerSuspend(): Unit {
    val checkOnboardingFlow = checkOnboardingFlow()
    if (checkOnboardingFlow) { delay(1_000L) }

    uiState.update { it.copy(isSplashCompleteWithDelay = true) }
}
