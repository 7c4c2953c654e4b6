/*
 * Stores user settings in one Preferences DataStore: each setting is read through a Flow that
 * swaps an IOException for empty preferences, so readers get the key's default instead of an
 * error, and is written through edit. Blocking getters wrap a flow's first value in runBlocking
 * for callers outside coroutines. Several properties are aliases that forward to the same flows or
 * setters, so they always agree.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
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
     * Falls back to "es" when no locale is stored or the read fails with an IOException; any other
     * exception still reaches the collector.
     */
    val localeFlow: Flow<String> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[LOCALE_KEY] ?: "es" }

    /**
     * Reads the current locale and promotion flag, then writes both back in one edit, so a value
     * read as its default ("es", false) becomes explicitly stored.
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

    /**
     * Defaults to true when the key is absent.
     */
    val downloadOnlyWifiFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[DOWNLOAD_ONLY_WIFI_KEY] ?: true }

    /**
     * Defaults to 0 when no subscription type is stored.
     */
    val subscriptionTypeFlow: Flow<Int> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[SUBSCRIPTION_TYPE_KEY] ?: 0 }

    /**
     * Like the other flows here, this maps every snapshot of the store, so it emits on any change
     * to any key, not only this one.
     */
    val castDialogDisabledFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[CAST_DIALOG_DISABLED_KEY] ?: false }

    /**
     * Defaults to false; updateLocaleFlags reads this flow before writing the flag back.
     */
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
     * These names are the stored identifiers; renaming one leaves values already saved under the
     * old name unread.
     */
    companion object {
        val LOCALE_KEY = stringPreferencesKey("pref_locale")
        val DOWNLOAD_ONLY_WIFI_KEY = booleanPreferencesKey("pref_download_only_wifi")
        /**
         * Typed as int, unlike the boolean flags; the same name must keep this type for stored
         * values to be read back.
         */
        val SUBSCRIPTION_TYPE_KEY = intPreferencesKey("SUBSCRIPTION_TYPE_INT")
        val CAST_DIALOG_DISABLED_KEY = booleanPreferencesKey("is_cast_dialog_disabled")
        val LALIGA_PROMOTION_SEEN_KEY = booleanPreferencesKey("is_laliga_promotion_seen")
        val HIDE_ENDED_GRACE_PERIOD_BANNER_KEY =
            booleanPreferencesKey("key_hide_ended_grace_period_alert_banner")
        val ISP_SUBSCRIPTION_TYPE_KEY = booleanPreferencesKey("is_isp_subscription_type")
        val AUTO_PLAY_KEY = booleanPreferencesKey("pref_auto_play")
        val RECENT_SEARCHES_KEY = stringSetPreferencesKey("pref_recent_searches")
        val REDIRECT_URL_KEY = stringPreferencesKey("pref_redirect_url")
    }

    /**
     * runBlocking holds the calling thread until the first value arrives, including the disk read
     * on first access.
     */
    fun getLocale(): String = runBlocking { localeFlow.first() }

    fun getSubscriptionType(): Int = runBlocking { subscriptionTypeFlow.first() }

    /**
     * Returns the same store, so writes through it are seen by every flow in this class.
     */
    val dataStore: DataStore<Preferences>
        get() = preferencesDataStore

    /** The content tier of the user's subscription (PremiumContentType's package type). */
    val premiumContentTypeFlow: Flow<Int>
        get() = subscriptionTypeFlow

    /**
     * Same blocking read as getSubscriptionType, with the default 0 when unset.
     */
    fun currentPremiumContentType(): Int = getSubscriptionType()

    /** The app language: the stored locale code. */
    val language: Flow<String>
        get() = localeFlow

    /** Each later change of the app language; the stored value at collection start is skipped. */
    val languageChanges: Flow<String>
        get() = localeFlow.distinctUntilChanged().drop(1)

    /**
     * Edits only the locale key; other stored preferences are kept.
     */
    suspend fun setLocale(locale: String) {
        preferencesDataStore.edit { it[LOCALE_KEY] = locale }
    }

    /**
     * Alias of setLocale, so localeFlow, language and languageChanges all see the new value.
     */
    suspend fun setLanguage(language: String) = setLocale(language)

    suspend fun setDownloadOnlyWifi(enabled: Boolean) {
        preferencesDataStore.edit { it[DOWNLOAD_ONLY_WIFI_KEY] = enabled }
    }

    /**
     * Defaults to true when no choice is stored.
     */
    val autoPlayEnabledFlow: Flow<Boolean> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[AUTO_PLAY_KEY] ?: true }

    /**
     * Blocks the caller like getLocale until the first value is read.
     */
    fun isAutoPlayEnabled(): Boolean = runBlocking { autoPlayEnabledFlow.first() }

    /** Adds [query] to the stored recent searches; blank queries are not stored. */
    suspend fun saveRecentSearch(query: String) {
        // The blank check runs on the untrimmed query, but "   " is still blank, so it returns
        // before any write.
        if (query.isBlank()) return
        // Trims and adds to a set: saving "  cats " after "cats" leaves one entry; nothing here
        // removes entries.
        preferencesDataStore.edit { it[RECENT_SEARCHES_KEY] = (it[RECENT_SEARCHES_KEY] ?: emptySet()) + query.trim() }
    }

    /** The stored recent searches, oldest first. */
    val recentSearchesFlow: Flow<List<String>> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { it[RECENT_SEARCHES_KEY].orEmpty().toList() }

    /**
     * Overwrites any earlier URL stored under the same key.
     */
    suspend fun saveRedirectUrl(url: String) {
        preferencesDataStore.edit { it[REDIRECT_URL_KEY] = url }
    }
}
