/*
 * Clears the deactivation-in-progress flag, sets the activation-flow flag, then passes the flag to
 * activateTod.
 */
package app.main

import kotlinx.coroutines.flow.update

private suspend fun MainViewModel.ispDeactivateCoroutine(flag: Boolean) {
    ispActivationState.update {
        it.copy(
            isDeactivationInProgress = false,
            isActivationFlow = true
        )
    }
    activateTod(flag)
}
