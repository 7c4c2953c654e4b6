/*
 * Runs offline downloads as an Android service that sits between Intent commands and the
 * per-content download managers kept in OfflineDownloadManager. onStartCommand turns each Intent
 * action into a call or a numbered handler message on the manager for the content carried in the
 * Intent. The service then listens to those managers to refresh the foreground notification, post
 * content updates, prepare licenses through the RippleRequest and decide when to stop. onCreate
 * must run before any command, because it fills the lateinit fields and registers the listeners
 * that onDestroy later removes. Removed downloads either keep their files or have their directory
 * deleted by deleteRecursively.
 */
package app.offline

import registry.ConverterRegistryBuilder

import offlinecore.DownloadEntry
import offlinecore.DownloadIndex
import offlinecore.DownloadManagerBase
import offlinecore.FrameRenderedAdapter
import offlinecore.MediaDownloadService

import scheduler.JobSchedulerConfig

import ripple.RippleRequest

import analytics.backend.MultiAdapter

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread

import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements

import app.content.ParcelHelpers
import app.coroutine.NamedCoroutineScope
import app.download.DownloadManager
import app.functions.CallbackHolder
import app.offline2.OfflineDownloadManager
import app.offline3.CreateOrParticipateHandler
import app.offline3.OfflineSettings
import app.offline3.PlatformJobScheduler
import app.player.download.OfflineContentPaths
import re.StringUtils

import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.service.BitmovinDownloadService

import mapping.DownloadStateMapper

import java.io.File

import platform.AndroidUtil
import platform.AppLogger

import launcher.CoroutineLauncher

import dispatch.TaskDispatcher
import disposables.DisposableResource
import errors.ErrorKind
import scopes.LicenseScope

/**
 * The passed HandlerThread must not already be started, because the constructor starts it and
 * builds ioHandler on its looper; subclasses supply requirements and notification rendering.
 */
abstract class BaseDownloadService(
    thread: HandlerThread,
    val downloadHelper: RippleRequest,
) : MediaDownloadService(), FrameRenderedAdapter {
    /**
     * Coroutine scope for service work; onDestroy cancels it as its last step.
     */
    val taskRunner: NamedCoroutineScope
    /**
     * Runs on the constructor's HandlerThread; contentHandler posts its content updates through
     * this handler.
     */
    val ioHandler: Handler
    val contentHandler: MultiAdapter
    /**
     * The lateinit fields are set only in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var databaseProvider: ErrorKind
    lateinit var licenseHelper: ConverterRegistryBuilder
    lateinit var userAgent: String

    init {
        // The thread has to be started before thread.looper is read, since HandlerThread.getLooper
        // returns null for a thread that is not alive.
        thread.start()
        val callbackHolder = CallbackHolder(22)
        taskRunner = NamedCoroutineScope("DownloadService",
            null,
            callbackHolder,
            callbackHolder.dispatcher as TaskDispatcher)
        ioHandler = Handler(thread.looper)
        contentHandler = MultiAdapter(ioHandler, 25)
        // Swap in this service's own notification updater
        if (notificationTask != null) {
            // A replacement is made only when the inherited task is non-null, so a service with no
            // foreground notification stays without one.
            notificationTask = ForegroundNotificationTask(this)
        }
    }

    /**
     * Read at startup and again on RELOAD_CONFIGURATION, so a changed result takes effect only on
     * those paths.
     */
    abstract fun getRequirements(): Requirements

    /**
     * Called after every download change and removal with the mapped state; onDownloadRemoved
     * passes states mapped with the removal flag set to true.
     */
    abstract fun updateNotification(state: DownloadState2)

    override fun onCreate() {
        databaseProvider = ErrorKind.getInstance(applicationContext)

        // Here channelId is the inherited property, since the local of the same name is declared
        // further down.
        licenseHelper = ConverterRegistryBuilder(this, taskRunner, this, channelId)

        userAgent = AndroidUtil.getUserAgent(applicationContext, applicationContext.getString(R.string.app_name))

        // The helper is initialized before its isDisabled flag is set, and that flag follows the
        // current isLicenseRequired setting.
        downloadHelper.initialize(ioHandler, userAgent, ErrorBroadcaster(this))

        downloadHelper.isDisabled = !OfflineSettings.instance.settings.isLicenseRequired

        // Registration holds the managers map lock, so a manager that is added at the same moment
        // cannot miss this listener.
        OfflineDownloadManager.managers.let {
            synchronized(it) {
                OfflineDownloadManager.listeners.add(this)
                it.forEach {
                    (it.value as DownloadManager).apply {
                        listeners.add(this@BaseDownloadService)
                    }
                }
            }
        }

        val channelId = this.channelId
        val channelNameResId = channelNameResId
        // Notification channels exist only from API 26, and without a channel id there is nothing
        // to create.
        if (channelId != null && AndroidUtil.SDK_INT >= 26) {
            (getSystemService("notification") as NotificationManager).createNotificationChannel(NotificationChannel(channelId, getString(channelNameResId), NotificationManager.IMPORTANCE_LOW))
        }
        val needsSchedulerWorkarounds = notificationTask != null && Build.VERSION.SDK_INT < 31
        val jobSchedulerWorkOptions = if (needsSchedulerWorkarounds && AndroidUtil.SDK_INT >= 21) {
            // This cast needs the concrete subclass to be a BitmovinDownloadService whenever the
            // workaround branch is taken; otherwise it throws ClassCastException.
            JobSchedulerConfig(this as BitmovinDownloadService)
        } else {
            null
        }
        val requirements = getRequirements()
        OfflineDownloadManager.requirementsTask = PlatformJobScheduler(applicationContext, jobSchedulerWorkOptions, requirements)

        // Apply the current requirements once on startup
        OfflineDownloadManager.updateRequirements(getRequirements(), this)
    }

    override fun onDestroy() {
        (licenseHelper.disposable as DisposableResource).dispose()
        // The license scope is cancelled after its disposable is released, so no license work
        // outlives the service.
        CoroutineLauncher.cancel(licenseHelper.scope as LicenseScope, null)

        OfflineDownloadManager.listeners.let {
            synchronized(it) {
                it.remove(this)
                OfflineDownloadManager.managers.forEach {
                    (it.value as DownloadManager).apply {
                        listeners.remove(this@BaseDownloadService)
                    }
                }
            }
        }

        OfflineDownloadManager.requirementsTask = null

        // The notification task is deactivated and its pending callbacks dropped, so no refresh
        // runs after destruction.
        notificationTask.let { task ->
            task?.apply {
                this.isActive = false
                this.handler.removeCallbacksAndMessages(null)

            }
        }

        CoroutineLauncher.cancel(taskRunner, null)

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The latest start id is kept so that stopIfIdle can call stopSelfResult only for the
        // newest command.
        lastStartId = startId
        stopSelfRequested = false
        // A null Intent falls back to INIT, so it reaches only the foreground and idle checks at
        // the end.
        val action: String = intent?.action ?: "androidx.media3.exoplayer.downloadService.action.INIT"
        val contentId: String? = intent?.getStringExtra("content_id")

        if (intent != null) {
            // The OR makes the flag sticky: once any command asks for the foreground, later
            // commands without the extra do not clear it.
            foregroundRequested = foregroundRequested
                    || intent.getBooleanExtra("foreground", false)
                    || "androidx.media3.exoplayer.downloadService.action.RESTART" == action
        }

        OfflineDownloadManager.managers.let { managers ->
            run main@{
                // On API 33 and above the typed ParcelHelpers call replaces the getParcelableExtra
                // overload that is deprecated there.
                fun getContent(intent: Intent?): OfflineContent? {
                    return intent?.let {
                        if (Build.VERSION.SDK_INT >= 33) {
                            ParcelHelpers.getOfflineContent(it) as OfflineContent?
                        } else {
                            it.getParcelableExtra<OfflineContent>("offline_content")
                        }
                    }
                }

                // Every action except INIT, RESTART, SET_REQUIREMENTS and RELOAD_CONFIGURATION
                // needs this extra to pick the manager, and a missing extra only logs.
                fun getContentOrLogError(intent: Intent?, actionName: String): OfflineContent? {
                    getContent(intent)?.let {
                        return it
                    } ?: run {
                        AppLogger.warn("BitmovinBaseDownloadService", "Ignored $actionName: Missing offline_content extra")
                        return null
                    }
                }

                // A return@main leaves only this run block, so even an ignored command still goes
                // through the foreground and idle-stop handling below.
                when (action) {
                    "androidx.media3.exoplayer.downloadService.action.INIT",
                    "androidx.media3.exoplayer.downloadService.action.RESTART" -> {}

                    "androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS" -> {
                        val offlineContent = getContentOrLogError(intent, "RESUME_DOWNLOADS")
                            ?: return@main

                        // The manager for the content is created on first use, so resuming content
                        // the service has never seen builds a new manager for it.
                        OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent)
                            .resume()
                    }

                    "androidx.media3.exoplayer.downloadService.action.SET_REQUIREMENTS" -> {
                        val requirements: Requirements = intent?.let {
                            if (Build.VERSION.SDK_INT >= 33) {
                                ParcelHelpers.getRequirements(it) as Requirements?
                            } else {
                                it.getParcelableExtra<Requirements>("requirements")
                            }
                        }
                            ?: run {
                                AppLogger.warn("BitmovinBaseDownloadService", "Ignored SET_REQUIREMENTS: Missing requirements extra")
                                return@main
                            }
                        // Requirements from the Intent replace the current ones, but they are not
                        // stored for RELOAD_CONFIGURATION, which reads getRequirements() again.
                        OfflineDownloadManager.updateRequirements(requirements, this)
                    }

                    "androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD" -> {
                        val request = intent?.let {
                            if (Build.VERSION.SDK_INT >= 33) {
                                ParcelHelpers.getDownloadRequest(it) as DownloadRequest?
                            } else {
                                it.getParcelableExtra<DownloadRequest>("download_request")
                            }
                        }
                            ?: run {
                                AppLogger.warn("BitmovinBaseDownloadService", "Ignored ADD_DOWNLOAD: Missing download_request extra")
                                return@main
                            }

                        val offlineContent = getContentOrLogError(intent, "ADD_DOWNLOAD")
                            ?: return@main

                        OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).apply {
                            // A missing stop_reason extra defaults to 0; requireNotNull cannot
                            // fail here because the request was already read from this Intent.
                            val stopReason = requireNotNull(intent).getIntExtra("stop_reason", 0)
                            // Each queued message is counted in pendingOperations before it is
                            // sent as message 7, with the stop reason in arg1 and the request in
                            // obj.
                            pendingOperations++
                            handler.obtainMessage(7, stopReason, 0, request).sendToTarget()
                        }.resume()
                    }

                    "com.google.android.exoplayer.downloadService.action.ADD_DOWNLOADS" -> {
                        val requests: ArrayList<DownloadRequest>? = intent?.let {
                            if (Build.VERSION.SDK_INT >= 33) {
                                ParcelHelpers.getDownloadRequests(it)
                            } else {
                                it.getParcelableArrayListExtra<DownloadRequest>("download_requests")
                            }
                        }
                        // A null list and an empty list are both rejected, so a manager is never
                        // created just to resume with nothing queued.
                        if (requests.isNullOrEmpty()) {
                            AppLogger.warn("BitmovinBaseDownloadService", "Ignored ADD_DOWNLOADS: Missing download_requests extra")
                            return@main
                        }

                        val offlineContent = getContentOrLogError(intent, "ADD_DOWNLOADS")
                            ?: return@main

                        OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).apply {
                            requests.forEach {
                                // Every request gets its own message 7, and the manager is resumed
                                // once after all of them are queued.
                                val stopReason = requireNotNull(intent).getIntExtra("stop_reason", 0)
                                pendingOperations++
                                handler.obtainMessage(7, stopReason, 0, it).sendToTarget()
                            }
                        }.resume()
                    }

                    "androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD" -> {
                        // The content id string is what message 8 carries, not a DownloadRequest.
                        val request = contentId ?: run {
                            AppLogger.warn("BitmovinBaseDownloadService", "Ignored REMOVE_DOWNLOAD: Missing content_id extra")
                            return@main
                        }

                        val offlineContent = getContentOrLogError(intent, "REMOVE_DOWNLOAD")
                            ?: return@main

                        OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).apply {
                            pendingOperations++
                            handler.obtainMessage(8, request).sendToTarget()
                        }
                    }

                    "com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOADS" -> {
                        val contentIds: ArrayList<String>? = intent?.getStringArrayListExtra("content_ids")
                        if (contentIds.isNullOrEmpty()) {
                            AppLogger.warn("BitmovinBaseDownloadService", "Ignored REMOVE_DOWNLOADS: Missing content_id extra")
                            return@main
                        }

                        val offlineContent = getContentOrLogError(intent, "REMOVE_DOWNLOADS")
                            ?: return@main

                        // The manager is looked up again for each id, and each id becomes its own
                        // message 8 with its own pendingOperations increment.
                        for (id in contentIds) {
                            OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).apply {
                                pendingOperations++
                                handler.obtainMessage(8, id).sendToTarget()
                            }
                        }
                    }

                    "androidx.media3.exoplayer.downloadService.action.REMOVE_ALL_DOWNLOADS" -> {

                        val offlineContent = getContentOrLogError(intent, "REMOVE_ALL_DOWNLOADS")
                            ?: return@main

                        // Message 9 carries no payload; unlike the add actions, removals do not
                        // resume the manager.
                        OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).apply {
                            pendingOperations++
                            handler.obtainMessage(9).sendToTarget()
                        }
                    }

                    "androidx.media3.exoplayer.downloadService.action.PAUSE_DOWNLOADS" -> {
                        val offlineContent = getContentOrLogError(intent, "PAUSE_DOWNLOADS")
                            ?: return@main
                        OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).pause()
                    }

                    "androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON" -> {
                        // The check uses hasExtra because getIntExtra alone cannot tell a missing
                        // stop_reason from an explicit 0.
                        if (intent?.hasExtra("stop_reason") == true) {
                            val offlineContent = getContentOrLogError(intent, "SET_STOP_REASON")
                                ?: return@main

                            OfflineDownloadManager.getOrCreateManager(offlineContent, applicationContext, userAgent).apply {
                                val stopReason = intent.getIntExtra("stop_reason", 0)
                                pendingOperations += 1

                                // contentId may be null here, since this branch never checks the
                                // content_id extra.
                                handler
                                    .obtainMessage(
                                        4,
                                        stopReason,
                                        0,
                                        contentId
                                    )
                                    .sendToTarget()
                            }
                        } else {
                            AppLogger.warn("BitmovinBaseDownloadService", "Ignored SET_STOP_REASON: Missing stop_reason extra")
                        }
                    }

                    "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION" -> {
                        // The stored requirements and the license flag are reapplied without
                        // recreating managers or the requirements scheduler.
                        OfflineDownloadManager.updateRequirements(getRequirements(), this@BaseDownloadService)

                        // reload the RippleRequest state
                        downloadHelper.isDisabled = !OfflineSettings.instance.settings.isLicenseRequired
                    }


                    else -> {
                        AppLogger.warn("BitmovinBaseDownloadService", "Ignored unrecognized action: $action")
                    }
                }
            }
            // Every registered manager gets message 1001 under the map lock, and the notification
            // is refreshed only when the task exists, is hidden and the API is 26 or higher.
            if (foregroundRequested) {
                synchronized(managers) {
                    managers.forEach {
                        (it.value as DownloadManager).apply {
                            pendingOperations++
                            handler.sendEmptyMessage(1001)
                        }
                    }
                }


                notificationTask.let { task ->
                    if (AndroidUtil.SDK_INT >= 26 && task?.isVisible == false) {
                        task.refresh()
                    }
                }
            }

            // Clearing this before the idle check lets stopIfIdle set it again from the stop
            // result.
            restartPending = false
            if (OfflineDownloadManager.isIdle()) {
                // INIT and RESTART never stop the service here, so a plain start keeps it alive
                // even when all managers are idle.
                if (licenseHelper.isLicenseValid()
                    && "androidx.media3.exoplayer.downloadService.action.INIT" != action
                    && "androidx.media3.exoplayer.downloadService.action.RESTART" != action
                ) {
                    stopIfIdle()
                }
            }

            // 1 is Android's START_STICKY, so the system may restart the service with a null
            // Intent, which then runs as INIT.
            return 1
        }

    }

    /**
     * Nothing stops unless a requirements task exists and its reschedule() returns true; the
     * notification task is deactivated in every case.
     */
    fun stopIfIdle() {
        notificationTask.let { task ->
            task?.apply {
                this.isActive = false
                this.handler.removeCallbacksAndMessages(null)
            }
        }
        OfflineDownloadManager.requirementsTask?.let { requirementsTask ->
            if (requirementsTask.reschedule()) {
                var stopped = true
                // Below API 28, with a pending stop request, stopSelf() runs and restartPending
                // becomes true. Otherwise restartPending becomes the result of
                // stopSelfResult(lastStartId) ORed with its old value.
                if (AndroidUtil.SDK_INT < 28 && stopSelfRequested) {
                    stopSelf()
                } else {
                    stopped = stopSelfResult(lastStartId) or restartPending
                }
                restartPending = stopped
            }
        }

    }

    /**
     * When a notification task exists the RESTART action is sent, as a foreground start from API
     * 26, which also sets foregroundRequested in onStartCommand. Otherwise a plain INIT start is
     * sent.
     */
    fun startServiceSafely() {
        try {
            notificationTask?.let {
                Intent(this, this::class.java)
                    .setAction("androidx.media3.exoplayer.downloadService.action.RESTART")
                    .also {
                        if (AndroidUtil.SDK_INT >= 26) startForegroundService(it) else startService(it)
                    }
                return
            }

            Intent(this, this::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.INIT")
                .also {
                    startService(it)
                }

        } catch (e: IllegalStateException) {
            // The service can't be started in the current state
        }
    }

    override fun onIdle(downloadManager: DownloadManagerBase, acquired: Boolean) {
        // A restart is requested only if the manager is busy but unacquired, a stop is pending,
        // and at least one current download has state 0.
        if (!acquired && !downloadManager.isIdle && restartPending && downloadManager.currentDownloads.any { it.state == 0 }) {
            startServiceSafely()
        }
    }

    override fun onManagerStateChanged(manager: DownloadManager) {
        // State is saved for every manager only when all of them are idle and none holds a current
        // download; stopping needs just idleness and a valid license.
        val isManagersIdle: Boolean = OfflineDownloadManager.isIdle()
        val managers = OfflineDownloadManager.managers
        val hasDownloadsInProgress = synchronized(managers) {
            managers.any { (it.value as DownloadManager).currentDownloads.isNotEmpty() }
        }
        if (!hasDownloadsInProgress && isManagersIdle) {
            synchronized(managers) {
                managers.forEach {
                    (it.value as DownloadManager).saveState()
                }
            }
        }
        if (isManagersIdle && licenseHelper.isLicenseValid()) {
            stopIfIdle()
            return
        }
    }

    override fun onDownloadChanged(manager: DownloadManager, download: DownloadEntry) {
        val task = notificationTask
        val downloadState = download.state
        if (task != null) {
            // Active states mark the task active before refreshing it, while inactive states
            // refresh only a notification that is already visible.
            if (MediaDownloadService.isActive(downloadState)) {
                task.isActive = true
                task.refresh()
            } else if (task.isVisible) {
                task.refresh()
            }
        }

        // An active download after a recorded stop brings the service back through
        // startServiceSafely.
        if (restartPending && MediaDownloadService.isActive(downloadState)) {
           startServiceSafely()
        }

        // Content updates are posted to the I/O thread with mode 0, while removals use mode 1.
        val offlineContent = DownloadStateMapper.toOfflineContent(download)
        (contentHandler.handler as Handler).post(CreateOrParticipateHandler(offlineContent, contentHandler, download, 0))

        // License preparation runs only for state 3 and only while the helper is enabled.
        if (!downloadHelper.isDisabled && downloadState == 3) {
            downloadHelper
                .prepare(offlineContent, download.request.streamKeys, this@BaseDownloadService)
        }

        val state = DownloadStateMapper.toDownloadState(download, false)
        updateNotification(state)
    }

    override fun onDownloadsLoaded(manager: DownloadManager) {
        val downloadManager = manager.currentDownloads
        notificationTask.let { task ->
            task?.apply {
                // The first active download marks the task active and refreshes it once, and
                // return@onDownloadsLoaded ends the whole method at that point.
                for (i in 0 until downloadManager.size) {
                    if (MediaDownloadService.isActive(downloadManager[i].state)) {
                        this.isActive = true
                        this.refresh()
                        return@onDownloadsLoaded
                    }
                }
            }
        }
    }

    override fun onDownloadRemoved(manager: DownloadManager, download: DownloadEntry) {
        val task = notificationTask
        if (task != null) {
            if (task.isVisible) {
                task.refresh()
            }
        }

        val offlineContent = DownloadStateMapper.toOfflineContent(download)
        val request = download.request

        // isDash feeds only isAdaptive; DASH, HLS and Smooth Streaming MIME types all count as
        // adaptive.
        val isDash = request.mimeType == "application/dash+xml"
        val isAdaptive = isDash
                || request.mimeType == "application/x-mpegURL"
                || request.mimeType == "application/vnd.ms-sstr+xml"

        // Adaptive streams without stream keys and MP4 files are deleted from disk right away
        if ((!isAdaptive || request.streamKeys.isNotEmpty()) && request.mimeType != "video/mp4") {
            // Files are kept if the manager still has a download not in state 5, or if the index
            // holds any entry in state 3 or 4.
            val hasOtherDownloads = manager.currentDownloads.any { it.state != 5 }
            val manifestEntries = intArrayOf(3, 4)

            val keepFiles = hasOtherDownloads || manager.index.run {
                // The index is opened before it is queried, and the query runs only when no other
                // download already settles the answer.
                open()
                query(DownloadIndex.stateQuery(*manifestEntries), null).count != 0
            }
            if (keepFiles) {
                (contentHandler.handler as Handler).post(CreateOrParticipateHandler(offlineContent, contentHandler, download, 1))
                // A disabled helper skips license preparation but still reports the removed state;
                // files are kept and no state is saved on this path.
                if (downloadHelper.isDisabled) {
                    updateNotification(DownloadStateMapper.toDownloadState(download, true))
                    return
                }
                downloadHelper.prepare(offlineContent, request.streamKeys, this)
                updateNotification(DownloadStateMapper.toDownloadState(download, true))
                return
            }
        }

        // The deletion path is the only one that calls saveState after a removal.
        deleteRecursively(File(OfflineContentPaths.getDirectoryPath(offlineContent)))

        manager.saveState()
        updateNotification(DownloadStateMapper.toDownloadState(download, true))
    }


    companion object {
        // Files ending in ".uid" are kept; every other child is deleted even after a failure
        @JvmStatic
        fun deleteRecursively(dir: File): Boolean {
            // A path that does not exist counts as deleted, so repeated removals return true.
            if (!dir.exists()) {
                return true
            } else if (!dir.isDirectory) {
                return if (!StringUtils.endsWith(dir.name, ".uid", false)) dir.delete() else true
            } else {
                val children = dir.listFiles()
                var allSucceeded = true
                // Putting the recursive call first in the && means every child is still attempted
                // after an earlier failure.
                children?.forEach { child ->
                    allSucceeded = deleteRecursively(child) && allSucceeded
                }
                // The directory itself is deleted only when all children succeeded. Because a kept
                // .uid file leaves it non-empty, File.delete then fails and the method returns
                // false even though the .uid child returned true.
                if (allSucceeded) {
                    allSucceeded = dir.delete()
                }

                return allSucceeded
            }
        }

    }

}
