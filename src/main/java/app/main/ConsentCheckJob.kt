/*
 * Asks the analytics tracker whether the new token belongs to a different user and, if so, opens
 * the player for the media held for consent.
 */
package app.main

import app.navigation3.OpenPlayerEffect
import timber.log.Timber

private suspend fun MainViewModel.consentCheckJob(newToken: String) {
    analyticsTracker.checkUserChanged(newToken).onSuccess { didChangeUser ->
        val media = _uiState.value.tempMediaForConsent
        // If the user has not changed or no media is waiting, nothing happens; a failure is only
        // logged.
        if (didChangeUser && media != null) {
            emitEffect(OpenPlayerEffect(media))
            _uiState.updateAndGet { it.copy(showConsentUserDialog = false) }
        }
    }.onFailure { Timber.d(it) }
}
