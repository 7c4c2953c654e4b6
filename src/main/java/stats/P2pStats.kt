/*
 * Holds peer-to-peer download and upload statistics for one source, deserialized by Gson; several
 * JSON keys differ from the property names, such as "time" for downloadTime and "peers" for
 * totalPeers. minus turns cumulative counters into per-interval deltas, and hasActivity checks
 * whether a delta moved data in either direction. equals, hashCode and toString each walk all 26
 * fields. A new field therefore has to be added to the constructor, to minus and to all three of
 * these together.
 */
package stats

import com.google.gson.annotations.SerializedName

class P2pStats(
    @SerializedName("name")
    val name: String,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("downloaded_bytes")
    val downloadBytes: Long,
    @SerializedName("downloaded_chunks")
    val downloadChunks: Int,
    @SerializedName("time")
    val downloadTime: Long,
    @SerializedName("uploaded_bytes")
    val uploadBytes: Long,
    @SerializedName("uploaded_chunks")
    val uploadChunks: Int,
    @SerializedName("uploaded_time")
    val uploadTime: Long,
    @SerializedName("errors")
    val errors: Int,
    @SerializedName("missed_downloaded_chunks")
    val missedChunks: Int,
    @SerializedName("timeout_errors")
    val timeoutErrors: Int,
    @SerializedName("other_errors")
    val otherErrors: Int,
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
    @SerializedName("active_peers")
    val activePeers: Int,
    @SerializedName("peers")
    val totalPeers: Int,
    @SerializedName("late_uploaded_chunks")
    val lateUploadedChunks: Int,
    @SerializedName("late_uploaded_bytes")
    val lateUploadedBytes: Long,
    @SerializedName("late_downloaded_bytes")
    val lateDownloadedBytes: Long,
) {

    // True when any download or upload byte, chunk or time value is positive; error, miss, ban and
    // late counters are not checked, so a delta with only those returns false.
    fun hasActivity(): Boolean {
        return downloadBytes > 0 || downloadChunks > 0 || downloadTime > 0 ||
                uploadBytes > 0 || uploadChunks > 0 || uploadTime > 0
    }

    // Counters are subtracted field by field, while bandwidth, ping, the ban and active flags and
    // both peer counts are snapshot values kept from this instance. For example, 8000 minus 6500
    // uploaded bytes gives 1500, while activePeers stays at this side's 4. A null other returns
    // this same object, and no value is clamped, so a counter that has reset on this side produces
    // negatives.
    operator fun minus(other: P2pStats?): P2pStats {
        return other?.let {
            // Named arguments tie each value to its parameter, so reordering the constructor
            // cannot silently swap two fields of the same type.
            P2pStats(
                name = name,
                provider = provider,
                downloadBytes = downloadBytes - other.downloadBytes,
                downloadChunks = downloadChunks - other.downloadChunks,
                downloadTime = downloadTime - other.downloadTime,
                uploadBytes = uploadBytes - other.uploadBytes,
                uploadChunks = uploadChunks - other.uploadChunks,
                uploadTime = uploadTime - other.uploadTime,
                errors = errors - other.errors,
                missedChunks = missedChunks - other.missedChunks,
                timeoutErrors = timeoutErrors - other.timeoutErrors,
                otherErrors = otherErrors - other.otherErrors,
                maxBandwidth = maxBandwidth,
                minBandwidth = minBandwidth,
                banned = banned - other.banned,
                unbanned = unbanned - other.unbanned,
                avgPingTime = avgPingTime,
                minPingTime = minPingTime,
                maxPingTime = maxPingTime,
                isBanned = isBanned,
                isActive = isActive,
                activePeers = activePeers,
                totalPeers = totalPeers,
                lateUploadedChunks = lateUploadedChunks - other.lateUploadedChunks,
                lateUploadedBytes = lateUploadedBytes - other.lateUploadedBytes,
                lateDownloadedBytes = lateDownloadedBytes - other.lateDownloadedBytes,
            )
        } ?: this
    }

    // Compares every field in declaration order and returns at the first mismatch; name and
    // provider are included, so stats for differently named sources never compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is P2pStats) return false

        if (name != other.name) return false
        if (provider != other.provider) return false
        if (downloadBytes != other.downloadBytes) return false
        if (downloadChunks != other.downloadChunks) return false
        if (downloadTime != other.downloadTime) return false
        if (uploadBytes != other.uploadBytes) return false
        if (uploadChunks != other.uploadChunks) return false
        if (uploadTime != other.uploadTime) return false
        if (errors != other.errors) return false
        if (missedChunks != other.missedChunks) return false
        if (timeoutErrors != other.timeoutErrors) return false
        if (otherErrors != other.otherErrors) return false
        if (maxBandwidth != other.maxBandwidth) return false
        if (minBandwidth != other.minBandwidth) return false
        if (banned != other.banned) return false
        if (unbanned != other.unbanned) return false
        if (avgPingTime != other.avgPingTime) return false
        if (minPingTime != other.minPingTime) return false
        if (maxPingTime != other.maxPingTime) return false
        // Snapshot fields that minus leaves unchanged are compared too, so two deltas that differ
        // only in ping or flags are still unequal.
        if (isBanned != other.isBanned) return false
        if (isActive != other.isActive) return false
        if (activePeers != other.activePeers) return false
        if (totalPeers != other.totalPeers) return false
        if (lateUploadedChunks != other.lateUploadedChunks) return false
        if (lateUploadedBytes != other.lateUploadedBytes) return false
        if (lateDownloadedBytes != other.lateDownloadedBytes) return false

        return true
    }

    // Folds every field with the usual multiply-by-31 step; Int overflow just wraps, which is
    // harmless for hashing. Hashing the same fields as equals keeps equal objects at equal hashes.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + provider.hashCode()
        // Long values hash as their high and low 32 bits XORed together, as boxed Java Longs do.
        result = 31 * result + downloadBytes.hashCode()
        result = 31 * result + downloadChunks.hashCode()
        result = 31 * result + downloadTime.hashCode()
        result = 31 * result + uploadBytes.hashCode()
        result = 31 * result + uploadChunks.hashCode()
        result = 31 * result + uploadTime.hashCode()
        result = 31 * result + errors.hashCode()
        result = 31 * result + missedChunks.hashCode()
        result = 31 * result + timeoutErrors.hashCode()
        result = 31 * result + otherErrors.hashCode()
        result = 31 * result + maxBandwidth.hashCode()
        result = 31 * result + minBandwidth.hashCode()
        result = 31 * result + banned.hashCode()
        result = 31 * result + unbanned.hashCode()
        result = 31 * result + avgPingTime.hashCode()
        result = 31 * result + minPingTime.hashCode()
        result = 31 * result + maxPingTime.hashCode()
        // Booleans contribute 1 or 0 to the hash.
        result = 31 * result + (if (isBanned) 1 else 0)
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + activePeers.hashCode()
        result = 31 * result + totalPeers.hashCode()
        result = 31 * result + lateUploadedChunks.hashCode()
        result = 31 * result + lateUploadedBytes.hashCode()
        result = 31 * result + lateDownloadedBytes.hashCode()
        return result
    }

    // The text labels differ from the property names: the class appears as P2PStats, and the three
    // late counters appear as discardedUploadedSegment, discardedUploadedBytes and
    // discardedDownloadedBytes, so search logs by these labels.
    override fun toString(): String {
        return "P2PStats(name=$name, provider=$provider, downloadBytes=$downloadBytes, " +
                "downloadChunks=$downloadChunks, downloadTime=$downloadTime, uploadBytes=$uploadBytes, " +
                "uploadChunks=$uploadChunks, uploadTime=$uploadTime, errors=$errors, missedChunks=$missedChunks, " +
                "timeoutErrors=$timeoutErrors, otherErrors=$otherErrors, maxBandwidth=$maxBandwidth, " +
                "minBandwidth=$minBandwidth, banned=$banned, unbanned=$unbanned, avgPingTime=$avgPingTime, " +
                "minPingTime=$minPingTime, maxPingTime=$maxPingTime, isBanned=$isBanned, isActive=$isActive, " +
                "activePeers=$activePeers, totalPeers=$totalPeers, " +
                "discardedUploadedSegment=$lateUploadedChunks, " +
                "discardedUploadedBytes=$lateUploadedBytes, " +
                "discardedDownloadedBytes=$lateDownloadedBytes)"
    }
}
