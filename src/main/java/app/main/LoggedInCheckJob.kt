/*
 * Logs the session out, but only if the auth state shows a logged-in user.
 */
package app.main

private suspend fun MainViewModel.loggedInCheckJob() {

    if (authStateHolder.state.value.isLoggedIn())
        sessionRepository.logout()
}
