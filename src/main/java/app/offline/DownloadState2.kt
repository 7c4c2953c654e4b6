/*
 * Holds one snapshot of a single track's offline download: its content, track identifier, status,
 * percentage and byte count, with equality, hashing and text built from all five values.
 */
package app.offline

import app.download.DownloadStatus
import com.bitmovin.player.offline.OfflineContent

class DownloadState2(val offlineContent: OfflineContent, val trackIdentifier: String, val state: DownloadStatus,
    val downloadedPercentage: Float, val downloadedBytes: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadState2) return false
        
        if (offlineContent != other.offlineContent) return false
        if (trackIdentifier != other.trackIdentifier) return false
        if (state != other.state) return false
        // The float percentage is compared with compareTo, so two states count as equal only when
        // this returns 0.
        if (downloadedPercentage.compareTo(other.downloadedPercentage) != 0) return false
        if (downloadedBytes != other.downloadedBytes) return false
        return true
    }

    /**
     * Mixes the same five fields that equals checks, multiplying the running result by 31 before
     * each one is added, so equal states always hash alike.
     */
    override fun hashCode(): Int {
        var result = offlineContent.hashCode()
        result = 31 * result + trackIdentifier.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (downloadedPercentage.hashCode())
        result = 31 * result + downloadedBytes.hashCode()
        return result
    }

    /**
     * The text starts with the label BitmovinDownloadState, not this class's name.
     */
    override fun toString() =
        "BitmovinDownloadState(offlineContent=$offlineContent, trackIdentifier=$trackIdentifier, state=$state, " +
            "downloadedPercentage=$downloadedPercentage, downloadedBytes=$downloadedBytes)"
}
