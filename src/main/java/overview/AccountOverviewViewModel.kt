/*
 * Loads the signed-in user's profile when the view model is created and on every refresh call, and
 * publishes one immutable state that the UI collects. refresh marks the state as loading before
 * the request and sets the result afterwards. The request runs in viewModelScope, so it is
 * cancelled when the view model is cleared.
 */
package overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.details.AccountActions
import app.ui.support.CacheStore
import app1001.common.domain.model.account.UserCredentials
import chat.ChatHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The account overview: the signed-in user's profile as the backend has it ([accountActions]). */
class AccountOverviewViewModel(
    val cacheStore: CacheStore,
    val chatHelper: ChatHelper,
    val accountActions: AccountActions,
) : ViewModel() {
    private val mutableState = MutableStateFlow(AccountOverviewState())

    val state: StateFlow<AccountOverviewState> = mutableState.asStateFlow()

    init {
        // Runs in the constructor, so the first collector already sees isLoading true.
        refresh()
    }

    /** Reloads the profile. */
    fun refresh() {
        // Clearing isError here hides an earlier failure while the retry runs; the user sees the
        // spinner instead of the old error.
        mutableState.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            accountActions.fetchProfile()
                .onSuccess { profile ->
                    val credentials = profile as? UserCredentials
                    // A profile that is not UserCredentials empties all three fields rather than
                    // failing. Only the first email is shown, and it is empty when the list is
                    // empty or null.
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            userId = credentials?.userId.orEmpty(),
                            phoneNumber = credentials?.mobileNumber.orEmpty(),
                            email = credentials?.emails?.firstOrNull().orEmpty(),
                        )
                    }
                }
                .onFailure { mutableState.update { it.copy(isLoading = false, isError = true) } }
        }
    }
}

/** What the account overview shows; empty strings until the profile has loaded. */
data class AccountOverviewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val userId: String = "",
    val phoneNumber: String = "",
    val email: String = "",
)
