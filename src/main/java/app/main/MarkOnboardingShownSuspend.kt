/*
 * Records through userOnboardingUseCase that the onboarding flow has been seen.
 */
package app.main

internal suspend fun MainViewModel.markOnboardingShownSuspend(): Unit {
    userOnboardingUseCase.setUserOnboardingFlowSeen()
}
