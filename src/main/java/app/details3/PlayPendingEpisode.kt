/*
 * Plays an episode once the show details have finished loading, but only while the view model's
 * isRefreshing flag is set. An episode from a link wins over the latest watched episode. The flag
 * is cleared just before playback, so a later call does nothing until the flag is set again.
 */
package app.details3

import androidx.compose.runtime.State
import app.cast.EventMapper
import app.show.playback.ShowDetailViewModel
import app.show.playback.ShowDetailViewState
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Media
import app1001.common.domain.model.createMedia

class PlayPendingEpisode(
    private val showState: ShowDetailViewModel,
    private val playMediaCallback: EventMapper,
    private val uiState: State<ShowDetailViewState?>
) {
    fun play(){
        // The view state must not be in error or still loading, and the show id must not be empty.
        if (!uiState.value!!.isError && !uiState.value!!.isLoading) {
            if (uiState.value!!.show.id.length > 0) {
                if (showState!!.isRefreshing) {
                    // With no link episode and no latest watched episode that has a non-empty id,
                    // this returns with isRefreshing still set, so a later call can still play.
                    if (uiState.value!!.episodeToPlayFromLink == null) {
                        if (uiState.value!!.latestWatchedEpisode == null || uiState.value!!.latestWatchedEpisode!!.id.length <= 0) {
                            return
                        }
                    }
                    showState!!.isRefreshing = false
                    var episodeToPlay: Episode? = uiState.value!!.episodeToPlayFromLink
                    if (episodeToPlay == null) {
                        episodeToPlay = uiState.value!!.latestWatchedEpisode!!
                    }
                    val asset: Media = createMedia(uiState.value!!.show, episodeToPlay)
                    playMediaCallback!!.invoke(asset)
                }
            }
        }
    }
}
