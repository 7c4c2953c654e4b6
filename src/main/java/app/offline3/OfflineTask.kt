/*
 * Updates the stored list of download items for one offline content, with kind choosing between
 * merge and removal. Both branches open h_2 over the content's data file. They turn the download
 * entry into requests with MultiAdapter.createExtractors and take the items store.D returns for
 * the default factories. They edit that list and pass the result to store.C. An IOException is
 * printed and skips the rest of that update.
 */
package app.offline3

import analytics.backend.MultiAdapter
import androidx.dynamicanimation.animation.h_2
import app.download.DownloadEntry
import app.player.download.FactoryRegistry
import app.player.download.OfflineContentPaths
import app.storage.CodecTag
import app.storage.DownloadItem2
import app.storage.DownloadRequest2
import com.bitmovin.player.offline.OfflineContent
import java.io.IOException

class OfflineTask(
    val content: OfflineContent,
    val manager: MultiAdapter,
    val downloadState: DownloadEntry,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val store = h_2(OfflineContentPaths.getDataFile(content), 19)
                val requests = MultiAdapter.createExtractors(downloadState)
                val newItems = ArrayList<DownloadItem2>()
                // Every new item carries the entry's current stop reason.
                val stopReason = downloadState.stopReason
                for (request in requests) {
                    // Each request must be a DownloadRequest2, or this cast throws.
                    newItems.add(DownloadItem2(request as DownloadRequest2, stopReason))
                }
                try {
                    val factories: Array<CodecTag> = FactoryRegistry.defaultFactories
                    val stored = store.D(*factories)
                    val items = arrayListOf(*stored)
                    // With no requests, kind 0 only stamps the entry's stop reason onto every
                    // stored item and keeps the list as it is.
                    if (newItems.isEmpty()) {
                        for (item in items) {
                            item.stopReason = stopReason
                        }
                    } else {
                        // Replace stored entries for the same requests with the new ones.
                        items.removeAll { item -> newItems.any { it.request == item.request } }
                        // New items go to the end, after untouched stored ones: stored [A, B] with
                        // new [B', C] becomes [A, B', C].
                        items.addAll(newItems)
                    }
                    val updated = items.toTypedArray()
                    store.C(*updated)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            else -> {
                val store = h_2(OfflineContentPaths.getDataFile(content), 19)
                val requests = MultiAdapter.createExtractors(downloadState)
                try {
                    val factories: Array<CodecTag> = FactoryRegistry.defaultFactories
                    val stored = store.D(*factories)
                    val items = mutableListOf(*stored)
                    // No requests clears every stored item; otherwise only items whose request
                    // equals one of the requests are dropped, so stored [A, B, C] with requests
                    // [B] becomes [A, C].
                    if (requests.isEmpty()) {
                        items.clear()
                    } else {
                        items.removeAll { item -> requests.any { it == item.request } }
                    }
                    val updated = items.toTypedArray()
                    store.C(*updated)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
