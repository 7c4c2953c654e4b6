package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import datasource.UserAppPreferencesDataSource

class AppPreferences(
    val preferencesDataStore: DataStore<Preferences>,
) : UserAppPreferencesDataSource {
    /** Removes every stored preference. */
    override suspend fun clearUserData() {
        preferencesDataStore.edit { it.clear() }
    }

    /**
     * An IOException while reading falls back to empty preferences, so the default applies instead
     * of failing the flow; any other error is rethrown.
     */
    val localeFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[LOCALE_KEY] ?: "es" }

    /**
     * Reads current values, defaults included, and writes them back, so defaulted keys become
     * stored explicitly.
     */
    suspend fun updateLocaleFlags() {
        val locale = localeFlow.first()
        val isLaligaPromotionSeen = laligaPromotionSeenFlow.first()
        preferencesDataStore
            .edit { preferences ->
                preferences[LOCALE_KEY] = locale
                preferences[LALIGA_PROMOTION_SEEN_KEY] = isLaligaPromotionSeen
            }
    }

    val downloadOnlyWifiFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[DOWNLOAD_ONLY_WIFI_KEY] ?: true }

    val subscriptionTypeFlow: Flow<Int> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[SUBSCRIPTION_TYPE_KEY] ?: 0 }

    val castDialogDisabledFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[CAST_DIALOG_DISABLED_KEY] ?: false }

    val laligaPromotionSeenFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[LALIGA_PROMOTION_SEEN_KEY] ?: false }

    val hideEndedGraceBannerFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[HIDE_ENDED_GRACE_PERIOD_BANNER_KEY] ?: false }

    val ispSubscriptionTypeFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[ISP_SUBSCRIPTION_TYPE_KEY] ?: false }

    /**
     * These key names are the on-disk identifiers; renaming one loses the value already saved
     * under it.
     */
    companion object {
        val LOCALE_KEY = stringPreferencesKey("pref_locale")
        val DOWNLOAD_ONLY_WIFI_KEY = booleanPreferencesKey("pref_download_only_wifi")
        val SUBSCRIPTION_TYPE_KEY = intPreferencesKey("SUBSCRIPTION_TYPE_INT")
        val CAST_DIALOG_DISABLED_KEY = booleanPreferencesKey("is_cast_dialog_disabled")
        val LALIGA_PROMOTION_SEEN_KEY = booleanPreferencesKey("is_laliga_promotion_seen")
        val HIDE_ENDED_GRACE_PERIOD_BANNER_KEY =
            booleanPreferencesKey("key_hide_ended_grace_period_alert_banner")
        val ISP_SUBSCRIPTION_TYPE_KEY = booleanPreferencesKey("is_isp_subscription_type")
    }

    /**
     * Blocks the calling thread until the first value is read; avoid calling on the main thread.
     */
    fun getLocale(): String = runBlocking { localeFlow.first() }

    fun getSubscriptionType(): Int = runBlocking { subscriptionTypeFlow.first() }
}
