package app.main

import kotlinx.coroutines.flow.update

class SafeModeClearCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        // Loading is cleared and success is flagged even when logout fails.
        viewModel.logoutState.update { it.copy(isLoading = true) }
        // Locale flags and user data are touched only after a successful logout.
        viewModel.logoutUseCase.logout().onSuccess {
            viewModel.configRepository.updateLocaleFlags()
            viewModel.userRepository.clearUserData()
        }
        viewModel.logoutState.update { it.copy(isLoading = false, isLogoutSuccess = true) }

        // The safe-mode flag is read after logout, so data reloads only if it is still active.
        if (viewModel.activationState.value.activateSafeMode) {
            viewModel.reloadData()
        }
    }
}
