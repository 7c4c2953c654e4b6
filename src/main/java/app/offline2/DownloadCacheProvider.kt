/*
 * Hands out one offline content handle per cache directory, keyed by absolute path. A new handle
 * replaces the stored one whenever OfflineContentHandle does not list the directory as open.
 */
package app.offline2

import android.content.Context
import java.io.File
import java.util.HashMap
import persistence.DatabaseProvider
import app.offline.NodeType
import app.offline.OfflineContentHandle

internal object DownloadCacheProvider {
    val caches = HashMap<File, OfflineContentHandle>()

    @Synchronized
    fun getCache(context: Context, cacheDir: File): OfflineContentHandle {
        val isOpen = synchronized(OfflineContentHandle::class.java) {
            OfflineContentHandle.openFiles.contains(cacheDir.absoluteFile)
        }
        if (!isOpen) {
            caches[cacheDir.absoluteFile] = OfflineContentHandle(cacheDir, NodeType(), DatabaseProvider(context))
        }
        // An open directory is expected to already have an entry in this map, or the !! throws.
        return this.caches[cacheDir.absoluteFile]!!
    }
}
