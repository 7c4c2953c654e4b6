/*
 * Fetches the account, then marks the splash request completed only after that call returns.
 */
package splash

import kotlinx.coroutines.flow.update

suspend fun SplashRequestCompleter(viewModel: VisibilityHandler) {
    viewModel.accountFacade.fetchAccount()
    viewModel.splashState.update { it.copy(requestCompleted = true) }
}
