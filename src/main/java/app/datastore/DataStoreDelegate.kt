/*
 * Lazily builds one Preferences DataStore per delegate object and returns it to any Context
 * property that delegates here. The first getValue call builds the store from the application
 * context, using the given corruption handler, migrations and scope, and caches it. Every later
 * call returns that cached store.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty

class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so that a store written inside the lock is seen by threads that read it on the
     * unlocked fast path.
     */
    @Volatile
    private var cachedDataStore: DataStore<Preferences>? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // This method can be called simultaneously. We need to make sure only one instance is
        // created, so we would double check on cachedDataStore.
        return cachedDataStore ?: synchronized(lock) {
            cachedDataStore ?: run {
                // Migrations and the file location both come from the application context rather
                // than thisRef, so the store does not keep a short-lived context alive.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)

                PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = migrations,
                    scope = scope,
                ) {
                    applicationContext.preferencesDataStoreFile(name)
                }.also { cachedDataStore = it }
            }
        }
    }
}
