/*
 * Passes each download list observed for a content id to onDownloadsUpdated.
 */
package app.show.playback

private suspend fun ShowDetailViewModel.collectDownloads(contentId: String) {
    downloadRepository.observeDownloads(contentId).collect { onDownloadsUpdated(it) }
}
