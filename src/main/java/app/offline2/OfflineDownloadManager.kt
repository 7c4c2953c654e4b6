/*
 * Keeps one download manager per offline content directory, and all of them run on a single shared
 * thread pool. getOrCreateManager creates a manager under the managers lock the first time a
 * directory is used. It wires in a cache for the directory's data folder, a database-backed index
 * and the shared executor, then copies the registered listeners into it. updateRequirements
 * replaces the requirements watcher when requirements change, has every manager recheck them, and
 * resizes the pool to the current thread setting.
 */
package app.offline2

import android.content.Context
import android.database.DatabaseUtils
import androidx.media3.exoplayer.scheduler.Requirements
import app.datasource.Config
import app.download.DownloadIndex
import app.download.DownloadManager
import app.download.DownloaderFactory
import app.offline.BaseDownloadService
import app.offline.RequirementsWatcher
import app.offline.directory
import app.offline3.DownloadSettings
import app.offline3.PlatformJobScheduler
import app.ui.config.ErrorInfo
import app.event.CallbackAdapter
import app.util.FrameRenderedAdapter
import app.util.LoadStateCollector
import app.cast.MultiCallback
import com.bitmovin.player.offline.OfflineContent
import persistence.DatabaseProvider
import java.io.File
import java.util.HashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object OfflineDownloadManager : FrameRenderedAdapter {
    var requirementsWatcher: RequirementsWatcher? = null
    var requirementsTask: PlatformJobScheduler? = null
    var initialized = false
    val managers = HashMap<File, DownloadManager>()
    /**
     * The set starts with this object itself. Its contents are copied into each new manager, so
     * entries added later reach only managers created afterwards.
     */
    val listeners = hashSetOf<FrameRenderedAdapter>(this)
    /**
     * The core and maximum sizes both start at the configured thread count. Because the deque is
     * unbounded, extra tasks wait in the queue instead of starting threads beyond the core size.
     */
    val executor = ThreadPoolExecutor(
        DownloadSettings.current.threadCount,
        DownloadSettings.current.threadCount,
        5,
        TimeUnit.SECONDS,
        LinkedBlockingDeque()
    )

    init {
        DownloadManager.sharedInstance = this
        DownloadManager.requirementsProvider = this
    }

    /**
     * A new MultiCallback is built on every call but used only when this directory has no manager
     * yet. The absolute path must match the key that createManager stores under.
     */
    fun getOrCreateManager(it: OfflineContent, context: Context, userAgent: String): DownloadManager {
        val callbackAdapter: LoadStateCollector = MultiCallback(7)
        val directory = File(it.directory).absoluteFile
        synchronized(managers) {
            if (!managers.containsKey(directory)) {
                createManager(it, context.applicationContext, userAgent, callbackAdapter)
            }
            return managers[directory]!!
        }
    }

    /**
     * Returns true when no manager has downloads running or pending, and also when there are no
     * managers at all.
     */
    fun isIdle(): Boolean = synchronized(managers) {
        managers.values.all { it.downloadingCount == 0 && it.pendingCount == 0 }
    }

    /**
     * Writes to managers without taking its lock, so callers must hold the managers lock, as
     * getOrCreateManager does.
     */
    fun createManager(content: OfflineContent, context: Context, userAgent: String, stateCollector: LoadStateCollector) {
        val databaseProvider = DatabaseProvider(context)
        val cache = DownloadCacheProvider.getCache(context, File(content.directory, "data"))
        val errorInfo = ErrorInfo(null, CallbackAdapter(stateCollector, 24), Config(0).apply {
            this.userAgent = userAgent
        })
        val indexName = content.directory
        val downloadIndex = DownloadIndex(databaseProvider, indexName)
        // sqlEscapeString turns the directory path into a quoted SQL string literal, doubling any
        // single quotes inside it.
        downloadIndex.escapedName = DatabaseUtils.sqlEscapeString(indexName)
        val downloader = DownloaderFactory(content, cache, errorInfo, executor)
        val manager = DownloadManager(
            context,
            downloadIndex,
            downloader,
            File(content.directory, "state"),
            File(content.directory, ".ctn"),
            File(content.directory, ".wctn")
        )

        managers[File(content.directory).absoluteFile] = manager
        synchronized(listeners) {
            for (listener in listeners) {
                manager.listeners.add(listener)
            }
        }
    }

    fun updateRequirements(requirements: Requirements, service: BaseDownloadService) {
        lock.withLock {
            // A missing watcher always counts as a change, so the first call always creates one.
            if (requirements != requirementsWatcher?.requirements) {
                requirementsWatcher?.stop()
                requirementsWatcher = RequirementsWatcher(
                    service.applicationContext,
                    requirementsListener,
                    requirements
                )
                managers.forEach { (_, manager) ->
                    manager.checkRequirements()
                }
            }
            val threadCount = DownloadSettings.current.threadCount
            // The core size may not exceed the maximum size, so a growing pool raises the maximum first.
            if (threadCount > executor.maximumPoolSize) {
                executor.maximumPoolSize = threadCount
                executor.corePoolSize = threadCount
            } else {
                executor.corePoolSize = threadCount
                executor.maximumPoolSize = threadCount
            }
        }
    }

    val lock = ReentrantLock()
    val activeListeners = hashSetOf<RequirementsListener>()
    val requirementsListener = RequirementsDispatcher()
}
