/*
 * Reads whether the referrer has been consumed from one preferences snapshot; a missing key means
 * false, and read errors reach the caller because nothing here catches them.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first

class ReferrerStore(
    val preferencesDataStore: DataStore<Preferences>,
) {
    companion object {
        val REFERRER_CONSUMED_KEY =
            booleanPreferencesKey("is_referrer_consumed")
    }

    suspend fun isReferrerConsumed(): Boolean =
        preferencesDataStore.data.first()[REFERRER_CONSUMED_KEY] ?: false
}
