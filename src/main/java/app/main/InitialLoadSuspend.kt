/*
 * Refreshes, checks onboarding, then collects config, suspending while that flow emits.
 */
package app.main

internal suspend fun MainViewModel.initialLoadSuspend(): Unit {
    refreshAll()
    checkOnboardingFlow()
    configRepository.config.collect(EmptyStateCollector(this, 2))
}
