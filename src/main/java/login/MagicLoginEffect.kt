/*
 * Listens to the magic-link view model's one-off results and calls onLoggedIn on sign-in.
 */
package login

import magiclogin.MagicLoginResult
import magiclogin.MagicLoginViewModel

/** Runs while the magic-link screen is shown: calls [onLoggedIn] when [viewModel] has signed in. */
class MagicLoginEffect(
    private val viewModel: MagicLoginViewModel,
    private val onLoggedIn: () -> Unit,
) {
    suspend fun run() {
        // Suspends as long as the flow runs, so the caller's coroutine owns this collection.
        viewModel.channel.collect { result ->
            when (result) {
                MagicLoginResult.LoggedIn -> onLoggedIn()
            }
        }
    }
}
