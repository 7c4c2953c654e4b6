/*
 * Saves the redirect URL, clears the assets cache on the repository's IO dispatcher, then reloads
 * data once clearCache returns.
 */
package app.main

import app.prefs.AppPreferences
import kotlinx.coroutines.withContext

private suspend fun MainViewModel.loginCoroutine(redirectUrl: String?) {
    (appStateTracker.preferences as AppPreferences).saveRedirectUrl(redirectUrl)
    withContext(analyticsTracker.repositories.assetsRepository.ioDispatcher) {
        analyticsTracker.repositories.assetsRepository.clearCache()
    }
    reloadData()
}
