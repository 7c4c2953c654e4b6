/*
 * Gson-mapped loader report holding a response UUID, total downloaded bytes and per-CDN entries.
 * All three start null and have no public setter, so their values come from Gson writing the
 * fields by reflection.
 */
package stats

import com.google.gson.annotations.SerializedName

class CdnLoaderStats {

    @SerializedName("responseUUID")
    var responseUuid: String? = null
        private set

    @SerializedName("totalDownloadedBytes")
    var totalDownloadedBytes: Long? = null
        private set

    @SerializedName("cdns")
    var cdns: List<CdnEntryStats>? = null
        private set

    /**
     * The != checks are null-safe, so two reports whose fields are all still null compare equal,
     * and both hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CdnLoaderStats) return false

        if (responseUuid != other.responseUuid) return false
        if (totalDownloadedBytes != other.totalDownloadedBytes) return false
        if (cdns != other.cdns) return false

        return true
    }

    override fun hashCode(): Int {
        var result = responseUuid?.hashCode() ?: 0
        result = 31 * result + (totalDownloadedBytes?.hashCode() ?: 0)
        result = 31 * result + (cdns?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CdnLoaderStats(responseUUID=$responseUuid, totalDownloadedBytes=$totalDownloadedBytes, cdns=$cdns)"
    }

}
