/*
 * Rebuilds the download service's foreground notification. It gathers current downloads from every
 * registered download manager and converts them to download states. It merges those states into
 * the service's stored list while locked on the service, then totals the merged list to pick a
 * title and progress bar. Finally it starts the service in the foreground. When
 * repeatKillStateChange is set, it schedules itself to run again after one second.
 */
package app.offline

import android.app.Notification
import androidx.core.app.NotificationCompat
import app.download.DownloadStatus
import app.notification.DownloadEntry
import app.notification.NotificationTask
import app.offline.util.toDownloadState
import app.offline2.OfflineDownloadManager
import com.bitmovin.player.offline.service.BitmovinDownloadService

class ForegroundNotificationTask(private val service: BaseDownloadService) : NotificationTask(service) {
    override fun updateNotification() {
        // The shared manager map is locked each time it is iterated.
        val downloadManagers = OfflineDownloadManager.getDownloadManagers()
        val activeDownloads = arrayListOf<DownloadEntry>()
        synchronized(downloadManagers){
            for ((_, downloadManager) in downloadManagers){
                activeDownloads.addAll(downloadManager.getCurrentDownloads())
            }
        }
        synchronized(downloadManagers){
            downloadManagers.values.map { downloadManager -> downloadManager.getActiveCount() }
        }

        // States are built without duration.
        val activeDownloadStates = activeDownloads.map { it.toDownloadState(includeDuration = false) }.toTypedArray()
        val downloadService = service as BitmovinDownloadService
        val downloadStates: Array<DownloadState2>
        // replace known states in place and append new ones
        synchronized(downloadService) {
            val storedStates = downloadService.downloadStates
            activeDownloadStates.forEach {
                // Failed states are never merged, so the stored list keeps whatever entry it
                // already had for that download.
                if(it.state != DownloadStatus.Failed) {
                    // A matching download is replaced at its existing index, so the list order
                    // stays stable; an unmatched one is added at the end.
                    val index = storedStates.indexOfFirst { ds -> ds.isSameDownload(it) }
                    if(index != -1)
                        storedStates[index] = it
                    else
                        storedStates.add(it)
                }
            }
            // The array is copied inside the lock, so the totals below read a fixed snapshot.
            downloadStates = downloadService.downloadStates.toTypedArray()
        }
        val activeDownloadsCount: Int
        synchronized(downloadManagers) {
            activeDownloadsCount = downloadManagers.values.map { it.stores.count }.sum()
        }

        var downloadProgressPercentage = 0f
        var activeDownloadingCount = 0
        var allProgressPercentagesAreUnknown = true
        var shouldShowSpeedOfActiveDownloads = false // only show download speed if actively downloading a download
        var showingDeleteProgress = false
        downloadStates.forEach {
            when(it.state) {
                // Finished and failed downloads add nothing to the count or the progress.
                DownloadStatus.Downloaded, DownloadStatus.Failed -> { }
                DownloadStatus.Deleting -> showingDeleteProgress = true
                else -> {
                    // A percentage of -1 means unknown; it is left out of the sum but the download
                    // is still counted.
                    if(it.downloadedPercentage != -1f) {
                        downloadProgressPercentage += it.downloadedPercentage
                        allProgressPercentagesAreUnknown = false
                    }
                    shouldShowSpeedOfActiveDownloads = shouldShowSpeedOfActiveDownloads or (it.downloadedBytes > 0)
                    activeDownloadingCount++
                }
            }
        }
        // all() is true on an empty array, so with no stored states the paused title is chosen and
        // no progress bar is set.
        val isSuspended = downloadStates.all { it.state == DownloadStatus.Suspended }
        // The first matching case wins: paused, then downloading, then deleting; 0 means no title.
        val stringResId =
            if(isSuspended) R.string.offline_download_paused // all downloads are suspended
            else if(activeDownloadingCount > 0) R.string.offline_downloading // some downloads are still active
            else if(showingDeleteProgress) R.string.offline_download_deleting // if none of the downloads are active, we are still showing deletions progress
            else 0
        val notificationBuilder = NotificationCompat.Builder(service, "bitmovin_offline")
        notificationBuilder.G.icon = R.drawable.exo_notification_small_icon_selector
        if(stringResId != 0)
            notificationBuilder.c(service.resources.getString(stringResId))
        if(!isSuspended) {
            val notificationMax: Int
            val notificationProgress: Int
            val notificationProgressIsIndeterminate: Boolean
            if(activeDownloadingCount > 0) { // some downloads are active
                notificationMax = 100
                // Each unit of activeDownloadsCount counts as a full 100, while each active state
                // adds its own percentage. Example: activeDownloadsCount 2 and states at 50 and 30
                // give (200 + 80) / 4 = 70.
                notificationProgress = ((activeDownloadsCount * 100f + downloadProgressPercentage) /
                        (activeDownloadingCount + activeDownloadsCount)).toInt()
                // The bar is indeterminate only when no active state reported a percentage and at
                // least one has downloaded bytes.
                notificationProgressIsIndeterminate = allProgressPercentagesAreUnknown && shouldShowSpeedOfActiveDownloads
            } else {// no active download to show
                // Nothing is active here, so the bar is indeterminate at 0 of 100.
                notificationMax = 100
                notificationProgress = 0
                notificationProgressIsIndeterminate = true // indeterminate progress
            }
            notificationBuilder.o = notificationMax
            notificationBuilder.p = notificationProgress
            notificationBuilder.q = notificationProgressIsIndeterminate
        }
        notificationBuilder.e(Notification.FLAG_ONGOING_EVENT, true)
        notificationBuilder.k = false
        val notification = notificationBuilder.build()
        // Each call uses id 1, so the same notification is updated in place rather than stacked.
        service.startForeground(1, notification)
        isForeground = true

        // Pending handler callbacks are cleared first, so at most one refresh is waiting and
        // updates repeat about once per second.
        if(repeatKillStateChange) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ updateNotification() }, 1000)
        }
    }
}
