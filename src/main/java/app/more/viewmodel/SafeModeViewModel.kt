/*
 * Keeps the safe-mode switch state in a StateFlow. The state is filled once at creation from the
 * user settings and changes afterwards only through a backend write.
 */
package app.more.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.safeMode.SafeModeActivationState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.UserSettingsUseCase

/** The More screen's safe-mode switch: reads the account's safe mode and flips it on the backend. */
class SafeModeViewModel(private val userSettings: UserSettingsUseCase) : ViewModel() {
    private val _state = MutableStateFlow(SafeModeActivationState())
    val state: StateFlow<SafeModeActivationState> = _state

    init {
        viewModelScope.launch {
            // On failure nothing changes, so the state keeps its defaults. The switch's visibility
            // follows the sign-in state at that moment.
            userSettings.isSafeModeActive().onSuccess { active ->
                _state.update { it.copy(activateSafeMode = active, showSafeModeSwitch = userSettings.currentAuthState().isLoggedIn) }
            }
        }
    }

    fun toggleSafeMode() {
        // The target is read before launching. A failed write leaves activateSafeMode as it was
        // and only raises isActivationError.
        val target = !_state.value.activateSafeMode
        viewModelScope.launch {
            userSettings.setSafeModeActive(target).fold(
                onSuccess = { _state.update { it.copy(isActivationError = false, activateSafeMode = target) } },
                onFailure = { _state.update { it.copy(isActivationError = true) } },
            )
        }
    }
}
