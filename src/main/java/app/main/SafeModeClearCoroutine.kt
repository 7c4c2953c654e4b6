/*
 * Runs logout with a loading flag raised around it and clears locale flags and user data only on
 * success. It then reloads data if safe mode is active.
 */
package app.main

import kotlinx.coroutines.flow.update

class SafeModeClearCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Loading is cleared after logout; success is flagged only when logout succeeds.
        viewModel.logoutState.update { it.copy(isLoading = true) }
        var logoutSucceeded = false
        viewModel.logoutUseCase.logout().onSuccess {
            viewModel.configRepository.updateLocaleFlags()
            viewModel.userRepository.clearUserData()
            logoutSucceeded = true
        }
        viewModel.logoutState.update { it.copy(isLoading = false, isLogoutSuccess = logoutSucceeded) }

        // This check reads activationState, not safeModeState, and runs whether or not logout
        // succeeded.
        if (viewModel.activationState.value.activateSafeMode) {
            viewModel.reloadData()
        }
    }
}
