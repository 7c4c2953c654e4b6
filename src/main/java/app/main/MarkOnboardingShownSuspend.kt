package app.main

import app.asset.SessionRepositoryImpl

/**
 * Persists that onboarding was shown so later checks can skip it.
 */
internal suspend fun MainViewModel.markOnboardingShownSuspend(): Unit {
    (userOnboardingUseCase.repository as SessionRepositoryImpl).localDataSource.setUserOnboardingShown()
}
