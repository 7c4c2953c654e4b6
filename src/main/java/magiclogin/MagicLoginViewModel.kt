/*
 * Turns a magic-link code into a signed-in session. processEvent routes Login to login, which
 * guards against repeats, marks loading and calls verifyAccount. On success it records the code,
 * marks the state signed in and emits LoggedIn once. The set of codes lives in the companion,
 * shared by every instance for the life of the process.
 */
package magiclogin

import account.AccountRepository
import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mobile.feature.login.ui.magic_login.MagicLoginEvent
import timber.log.Timber

/**
 * Signs in with the code of a magic link (`auto-login?code={code}`) through
 * [AccountRepository.verifyAccount], which stores the session's tokens; [channel] tells the screen
 * once the sign-in is done.
 */
class MagicLoginViewModel(
    private val accountRepository: AccountRepository,
) : StateViewModel<MagicLoginState, MagicLoginResult>() {
    /**
     * Handed to the base class by createState and exposed read-only as state.
     */
    private val uiState = MutableStateFlow(MagicLoginState())

    val state: StateFlow<MagicLoginState> = uiState

    /** One [MagicLoginResult] per finished sign-in. */
    val channel: Flow<MagicLoginResult> = events

    override fun createState() = uiState

    fun processEvent(event: MagicLoginEvent) {
        when (event) {
            is MagicLoginEvent.Login -> login(event.code)
        }
    }

    private fun login(code: String) {
        // A sign-in in progress or done is not started again.
        if (uiState.value.isLoading || uiState.value.isLoggedIn) return
        // A link opened again (the activity's intent is handled anew when the signed-in app rebuilds
        // its navigation) is not sent twice while its sign-in holds: a code is good for one sign-in.
        if (code in usedCodes && accountRepository.session.isLoggedIn()) {
            // Example: code c signed in before and the session is still active. The state turns
            // signed in and LoggedIn is emitted without calling verifyAccount.
            uiState.update { it.copy(isLoggedIn = true) }
            MagicLoginResult.LoggedIn.emit()
            return
        }
        uiState.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            accountRepository.verifyAccount(code)
                .onSuccess {
                    // A code is recorded only on success, so a failed code can be tried again.
                    usedCodes += code
                    uiState.update { it.copy(isLoading = false, isLoggedIn = true) }
                    MagicLoginResult.LoggedIn.emit()
                }
                .onFailure { error ->
                    Timber.e(error)
                    // isError stays set until the next login attempt clears it.
                    uiState.update { it.copy(isLoading = false, isError = true) }
                }
        }
    }

    private companion object {
        /** The codes this process signed in with. */
        val usedCodes = mutableSetOf<String>()
    }
}
