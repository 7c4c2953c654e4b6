/*
 * Supplies a DataStore migrations factory that ignores the context and always returns an empty
 * list, shared through one companion instance.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

class ApplicationContextCallback : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(it: Context): List<DataMigration<Preferences>> = emptyList()

    companion object {
        val instance = ApplicationContextCallback()
    }
}
