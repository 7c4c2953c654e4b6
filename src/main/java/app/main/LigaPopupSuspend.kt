/*
 * Logs how the Liga promotion popup was left, then stores in the app preferences that the
 * promotion was seen.
 */
package app.main

import androidx.datastore.preferences.core.edit
import app.analytics.Analytics
import app.prefs.AppPreferences

internal suspend fun MainViewModel.ligaPopupSuspend(event: ActionFlag): Unit {
    val ActionFlagResult = event
        .closed
    // Closing the popup and pressing the got-it button log different events, but both paths set
    // the same seen flag.
    if (ActionFlagResult) {
        Analytics.tracker().logEvent("la liga_popup_closed_phase 2")
    } else {
        Analytics.tracker().logEvent("got_it_liga_clicked")
    }
    val appPreferences = accountRepository.accountRepository.settingsDataSource
    appPreferences.dataStore.edit { preferences ->
        preferences[AppPreferences.LALIGA_PROMOTION_SEEN_KEY] = true
    }
}
