/*
 * Fetches an entry point by casting the application's generated component to it.
 */
package lookup

import android.app.Activity
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Entry points into the application's graph from an activity (Hilt's EntryPoints.get): the
 * application component implements each entry point interface.
 */
object ComponentEntryPoints {
    /**
     * Throws if the application is not a GeneratedComponentManager or its component does not
     * implement entryPoint.
     */
    fun <T> get(activity: Activity, entryPoint: Class<T>): T =
        entryPoint.cast((activity.application as GeneratedComponentManager<*>).generatedComponent())
}
