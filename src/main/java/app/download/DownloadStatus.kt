package app.download

/** State of one offline download of the player SDK (a track or the whole content). */
enum class DownloadStatus {
    NotDownloaded,
    Downloading,
    Downloaded,
    Failed,
    Suspended,
    Deleting
}
