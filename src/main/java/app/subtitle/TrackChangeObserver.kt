/*
 * Runs the controller's track-list collection, suspending until it ends.
 */
package app.subtitle

class TrackChangeObserver(private val controller: SubtitleTrackListController) {
    suspend fun observe() {
        controller.observeTrackList()
    }
}
