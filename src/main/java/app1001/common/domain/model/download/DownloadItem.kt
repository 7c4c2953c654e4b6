/*
 * Models the downloads screen's entries as a sealed hierarchy. A movie and an episode each carry
 * their own download fields. A show holds its downloaded episodes and works out duration, bytes,
 * progress and state from them each time they are read. Because these are getters, a copy of the
 * show with a new episode list updates every total with no extra bookkeeping. The show also builds
 * the one-line size summary.
 */
package app1001.common.domain.model.download

/**
 * An entry of the downloads screen. [duration] is in milliseconds, [downloadBytes] is what is
 * stored so far and [progress] the share downloaded (0..100).
 */
sealed class DownloadItem {
    abstract val id: String
    abstract val title: String
    abstract val description: String
    abstract val imageUrl: String
    abstract val duration: Long
    abstract val downloadBytes: Long
    abstract val progress: Float
    abstract val state: DownloadState
    abstract val downloadPath: String
    abstract val requiredConsentCode: String?
    abstract val reverseOrder: Boolean
    abstract val isFamilySafe: Boolean
}

/**
 * Only id is required; a new movie starts Idle, with nothing stored, and is family safe unless
 * told otherwise.
 */
data class DownloadItemMovie(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val imageUrl: String = "",
    override val duration: Long = 0,
    override val downloadBytes: Long = 0,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadPath: String = "",
    override val requiredConsentCode: String? = null,
    override val reverseOrder: Boolean = false,
    override val isFamilySafe: Boolean = true,
) : DownloadItem()

/**
 * Adds the show link and the season and episode numbers; DownloadItemShow reads these episodes'
 * fields to compute its own totals.
 */
data class DownloadItemEpisode(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val imageUrl: String = "",
    override val duration: Long = 0,
    override val downloadBytes: Long = 0,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadPath: String = "",
    override val requiredConsentCode: String? = null,
    override val reverseOrder: Boolean = false,
    override val isFamilySafe: Boolean = true,
    val showId: String = "",
    val showTitle: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
) : DownloadItem()

/** A show with the episodes downloaded from it; size, state and progress sum up its episodes. */
data class DownloadItemShow(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val imageUrl: String = "",
    val downloadedEpisodes: List<DownloadItemEpisode> = emptyList(),
    override val requiredConsentCode: String? = null,
    override val reverseOrder: Boolean = false,
    override val isFamilySafe: Boolean = true,
) : DownloadItem() {
    override val duration: Long get() = downloadedEpisodes.sumOf { it.duration }
    override val downloadBytes: Long get() = downloadedEpisodes.sumOf { it.downloadBytes }
    // A plain mean of the episodes' progress, so 100 and 50 give 75. The empty check matters
    // because average() of an empty list returns NaN.
    override val progress: Float
        get() = if (downloadedEpisodes.isEmpty()) 0f else downloadedEpisodes.map { it.progress }.average().toFloat()
    override val state: DownloadState
        get() = when {
            downloadedEpisodes.isEmpty() -> DownloadState.Idle
            downloadedEpisodes.all { it.state == DownloadState.Completed } -> DownloadState.Completed
            downloadedEpisodes.any { it.state == DownloadState.Downloading } -> DownloadState.Downloading
            downloadedEpisodes.any { it.state == DownloadState.Queued } -> DownloadState.Queued
            downloadedEpisodes.any { it.state == DownloadState.Failed } -> DownloadState.Failed
            else -> downloadedEpisodes.first { it.state != DownloadState.Completed }.state
        }
    override val downloadPath: String get() = ""

    /** e.g. "3 episodes | 1.2 GB". */
    fun createSummary(): String {
        // Uses decimal units: 1,234,000,000 bytes gives "1.2 GB", 5,400,000 gives "5 MB" and
        // 900,000 gives "900 KB". String.format follows the default locale's decimal mark.
        val bytes = downloadBytes.toDouble()
        val size = when {
            bytes >= 1e9 -> String.format("%.1f GB", bytes / 1e9)
            bytes >= 1e6 -> String.format("%.0f MB", bytes / 1e6)
            else -> String.format("%.0f KB", bytes / 1e3)
        }
        return "${downloadedEpisodes.size} episodes | $size"
    }
}
