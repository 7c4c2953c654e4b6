/*
 * Holds one CDN's loader statistics under snake_case JSON keys for Gson. minus turns cumulative
 * counters into per-interval deltas, and hasActivity tells whether such a delta moved any data.
 */
package stats

import com.google.gson.annotations.SerializedName

open class CdnEntryStats(
    @SerializedName("name")
    val name: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("downloaded_bytes")
    val downloadedBytes: Long,
    @SerializedName("downloaded_chunks")
    val downloadedChunks: Int,
    @SerializedName("time")
    val time: Long,
    @SerializedName("errors")
    val errors: Int,
    @SerializedName("max_bandwidth")
    val maxBandwidth: Long,
    @SerializedName("min_bandwidth")
    val minBandwidth: Long,
    @SerializedName("banned")
    val banned: Int,
    @SerializedName("unbanned")
    val unbanned: Int,
    @SerializedName("avg_ping_time")
    val avgPingTime: Long,
    @SerializedName("min_ping_time")
    val minPingTime: Long,
    @SerializedName("max_ping_time")
    val maxPingTime: Long,
    @SerializedName("is_banned")
    val isBanned: Boolean,
    @SerializedName("is_active")
    val isActive: Boolean,
) {

    /**
     * Errors or ban changes alone do not count as activity.
     */
    fun hasActivity() = downloadedBytes > 0 || downloadedChunks > 0 || time > 0

    /**
     * Subtracts counters but keeps this instance's bandwidth, ping and flag values: 5000 minus
     * 3000 downloaded bytes gives 2000. Nothing is clamped, so a larger other gives negatives; a
     * null other returns this same object. The result is a plain CdnEntryStats even when called on
     * a subclass.
     */
    operator fun minus(other: CdnEntryStats?): CdnEntryStats {
        return other?.let {
            CdnEntryStats(
                name = name,
                provider = provider,
                downloadedBytes = downloadedBytes - other.downloadedBytes,
                downloadedChunks = downloadedChunks - other.downloadedChunks,
                time = time - other.time,
                errors = errors - other.errors,
                maxBandwidth = maxBandwidth,
                minBandwidth = minBandwidth,
                banned = banned - other.banned,
                unbanned = unbanned - other.unbanned,
                avgPingTime = avgPingTime,
                minPingTime = minPingTime,
                maxPingTime = maxPingTime,
                isBanned = isBanned,
                isActive = isActive,
            )
        } ?: this
    }
}
