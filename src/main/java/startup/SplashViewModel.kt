/*
 * Starts one coroutine at creation that runs the account load and then raises a flag that the
 * start-up screen can observe.
 */
package startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content.details.AccountFacade
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The start-up view model the DI graph builds under id 4: brings the account session up to date
 * when it is created (the facade's load()) and tells when that has finished.
 */
class SplashViewModel(private val accountFacade: AccountFacade) : ViewModel() {

    private val synced = MutableStateFlow(false)

    /** True once the account sync has finished, whether it succeeded or not. */
    val accountSynced: StateFlow<Boolean> = synced.asStateFlow()

    init {
        viewModelScope.launch {
            // runCatching drops load()'s failure, so the flag is still set after a failed load.
            runCatching { accountFacade.load() }
            synced.value = true
        }
    }
}
