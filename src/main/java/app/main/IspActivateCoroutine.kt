/*
 * Clears the activation-in-progress flag, sets the activation-flow flag, then calls activateOsn
 * with the flag.
 */
package app.main

import kotlinx.coroutines.flow.update

private suspend fun MainViewModel.ispActivateCoroutine(flag: Boolean) {
    ispActivationState.update {
        it.copy(
            isActivationInProgress = false,
            isActivationFlow = true
        )
    }
    activateOsn(flag)
}
