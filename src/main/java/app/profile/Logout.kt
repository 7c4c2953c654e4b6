/*
 * Adds the sign-out flow to ProfileViewModel. It updates the view model's state flow around the
 * logout use case's Result. On success it passes LogoutAction back through the view model's own
 * onEvent, which sets isLoggedOut and emits it.
 */
package app.profile

import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel.logOut() {
    // isLoading is set before the logout call so the UI shows progress; both outcomes reset it, and
    // LogoutAction fires only after success.
    _state.update { it.copy(isLoading = true) }
    logoutUseCase().fold(
        onSuccess = {
            _state.update {
                it.copy(
                    isLoading = false,
                    isLogoutSuccess = true
                )
            }
            onEvent(LogoutAction)
        },
        onFailure = {
            _state.update {
                it.copy(
                    isLoading = false,
                    isError = true
                )
            }
        }
    )
}
