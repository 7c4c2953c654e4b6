package downloads

import app1001.common.domain.model.download.DownloadItem
import kotlinx.coroutines.flow.Flow

/** The downloads kept on the device, for the downloads screen. */
interface DownloadsRepository {
    /** Every download, movies first-level and episodes grouped under their show. */
    fun observeDownloads(): Flow<List<DownloadItem>>

    /** Pauses a running or queued download, resumes a paused or failed one. */
    suspend fun toggleDownload(item: DownloadItem)

    /** Removes the download (for a show, every episode of it) and its files. */
    suspend fun deleteDownload(item: DownloadItem)
}
