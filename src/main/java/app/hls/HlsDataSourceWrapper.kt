/*
 * Wraps a download-state delegate, taken from the device's offline downloads or passed in.
 */
package app.hls

import android.content.Context
import downloads.OfflineDownloads

/**
 * The downloads' state as the content flows read it, by asset id. Built over a context it holds
 * the device's downloads' state (OfflineDownloads, kind 21); built over another wrapper it hands
 * that one on (kind 26).
 */
class HlsDataSourceWrapper(val delegate: Any?, val kind: Int) {
    /**
     * Attaches the downloads to context and keeps their state.
     */
    constructor(context: Context) : this(OfflineDownloads.attach(context).state, 21)
}
