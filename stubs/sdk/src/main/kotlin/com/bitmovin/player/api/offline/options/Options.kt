// Stand-in for the Bitmovin Player Android SDK (com.bitmovin.player.api.offline.options), which no registry serves.
package com.bitmovin.player.api.offline.options

/** What can be done to one rendition: download it or delete it. */
enum class OfflineOptionEntryAction { Download, Delete }

/** Where one rendition stands on the device. */
enum class OfflineOptionEntryState { NotDownloaded, Downloading, Suspended, Downloaded, Failed }

/** One rendition of a source: set [action] and hand the options to OfflineContentManager.process. */
class OfflineOptionEntry(val id: String, val bitrate: Int, val mimeType: String) {
    @Volatile var action: OfflineOptionEntryAction? = null
    @Volatile var state: OfflineOptionEntryState = OfflineOptionEntryState.NotDownloaded
    override fun toString(): String = "OfflineOptionEntry(id=$id, bitrate=$bitrate, state=$state, action=$action)"
}

/** The renditions of a source that can be downloaded. */
class OfflineContentOptions(
    val videoOptions: List<OfflineOptionEntry>,
    val audioOptions: List<OfflineOptionEntry>,
    val textOptions: List<OfflineOptionEntry>,
)
