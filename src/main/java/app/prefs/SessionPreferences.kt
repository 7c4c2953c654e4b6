/*
 * Maps session and device fields from a Preferences DataStore to nullable string flows, each
 * emitting null when its key is absent or when the read fails with an IOException. Every key is a
 * string key, so all values come back as raw String? with no parsing. Only sessionFlow, which
 * carries the stored app version, and APP_VERSION_KEY are visible outside the class.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The store is a plain constructor parameter, used only while the flows below are built during
 * initialization.
 */
class SessionPreferences(
    preferencesDataStore: DataStore<Preferences>,
) {
    /**
     * Only APP_VERSION_KEY is public, so other code can read or write the app version under the
     * same name.
     */
    companion object {
        private val SESSION_UUID_KEY =
            stringPreferencesKey("pref_session_uuid")
        private val DEVICE_TYPE_KEY =
            stringPreferencesKey("pref_device_type")
        private val DEVICE_OS_VERSION =
            stringPreferencesKey("pref_device_os_version")
        val APP_VERSION_KEY =
            stringPreferencesKey("pref_app_version")
        private val SENTRY_ID_KEY =
            stringPreferencesKey("pref_sentry_id")
        private val INTERFACE_LANGUAGE_KEY =
            stringPreferencesKey("pref_interface_language")
        private val REGION_KEY =
            stringPreferencesKey("pref_region")
        private val LAST_SEEN_KEY =
            stringPreferencesKey("pref_last_seen")
    }

    /**
     * catch sits before map, so an IOException becomes one empty snapshot, the flow emits null and
     * then completes; other exceptions are rethrown to the collector.
     */
    private val sessionUserUuidFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[SESSION_UUID_KEY]
        }

    /**
     * Emits null until a device type has been stored.
     */
    private val deviceTypeFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[DEVICE_TYPE_KEY]
        }

    /**
     * Emits the raw OS version string, or null if unset.
     */
    private val deviceOSVersionFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[DEVICE_OS_VERSION]
        }

    /**
     * Emits the value under APP_VERSION_KEY, null if unset; AppConfigReadContinuation takes its
     * first value.
     */
    val sessionFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref -> pref[APP_VERSION_KEY] }

    /**
     * Null when no ID is stored or the read fails with an IOException.
     */
    private val sentryIdFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[SENTRY_ID_KEY]
        }

    /**
     * Independent of AppPreferences' locale key; the two values are stored under different names.
     */
    private val interfaceLanguageFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[INTERFACE_LANGUAGE_KEY]
        }

    /**
     * Emits null until a region has been stored.
     */
    private val regionFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[REGION_KEY]
        }

    /**
     * Returns the stored string unparsed, null if unset.
     */
    private val lastSeenFlow: Flow<String?> = preferencesDataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { pref ->
            pref[LAST_SEEN_KEY]
        }
}
