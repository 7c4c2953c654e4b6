/*
 * Names each store's file and the value put in place when that file cannot be read. Each file name
 * must belong to a single DataStore, since DataStore allows only one active instance per file.
 */
package app.datastore.defaults

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.mika.MikaConfigurationResponse

/** File and fallback of the application configuration store. */
object SessionDefaults {
    const val FILE_NAME = "application_configuration.json"
    /**
     * This is a getter, so EMPTY is read again on every access.
     */
    val corruptionFallback: ApplicationConfiguration get() = ApplicationConfiguration.EMPTY
}

/** File and fallback of the Mika configuration store. */
object SettingsDefaults {
    const val FILE_NAME = "mika_configuration.json"
    val corruptionFallback: MikaConfigurationResponse get() = MikaConfigurationResponse.EMPTY
}

/** Files and fallbacks of the dictionary store and of the app's preferences store. */
object ProfileDefaults {
    const val FILE_NAME = "mika_dictionary.json"
    /**
     * Names the Preferences store, which is kept apart from the JSON files above.
     */
    const val PREFERENCES_NAME = "app_preferences"
    val corruptionFallback: Map<String, String> get() = emptyMap()
    /**
     * An empty Preferences, which plays the same fallback role for the preferences store.
     */
    val preferencesFallback: Preferences get() = emptyPreferences()
}
