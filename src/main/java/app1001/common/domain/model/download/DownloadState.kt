/*
 * DownloadItemShow picks one of these from its episodes' states, by a fixed priority.
 */
package app1001.common.domain.model.download

/** Offline state of an asset; the names are stored as-is in the local database. */
enum class DownloadState {
    Idle,
    Paused,
    Queued,
    Downloading,
    Failed,
    Expired,
    Completed
}
