/*
 * Applies a loaded show to the detail view model. It flags and launches trailer loading, rebuilds
 * the action list, picks which season to show and stores the show, season and latest watched
 * episode in the UI state. Episodes are requested only when the chosen season has a non-empty id.
 */
package app.show.playback

import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.Action
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import kotlinx.coroutines.launch

/**
 * Applies a loaded show and its latest watched episode to the detail state
 * and rebuilds the available actions.
 */
class ResolveSeasonAndActions(private val viewModel: ShowDetailViewModel) {

    suspend operator fun invoke(show: Show, episode: Episode?) {
        // isLoading here means the show has a trailer, and UpdateEpisodeAndActions reads the same
        // flag to add its own PlayTrailer action.
        viewModel.isLoading = show.trailer.isNotEmpty()
        if (viewModel.isLoading) {
            val trailer = show.trailer
            // Launched in the view model scope so this call goes on without waiting for the
            // trailer.
            viewModel.viewModelScope.launch {
                loadTrailer(viewModel, trailer)
            }
        }

        with(viewModel) {
            actionsFlow.atomicUpdate {
                copy(actions = buildList {
                    // Play and SeasonAndEpisode carry no episode yet, while
                    // UpdateEpisodeAndActions builds the same actions with the latest watched
                    // episode.
                    if (show.premiumContentType.isFree && isLoggedInState.value.isLoggedIn) {
                        add(Action.Play(null))
                        add(Action.SeasonAndEpisode(null))
                    }
                    if (isLoading) {
                        add(Action.PlayTrailer(null))
                    }
                    add(Action.Favorite(show, show.isFavorite))
                    add(Action.Share(show))
                })
            }

            // Select first season if containerId/seasonId is not set else select the one that matches
            val selectedSeason = when {
                // Example: containerId "s2" with seasons s1 and s2 picks s2, with only s1 picks
                // s1, and with no seasons builds a placeholder with id "s2", which still passes
                // the check before selectSeason.
                containerId.isNotEmpty() -> {
                    show.seasons.firstOrNull { it.id == containerId }
                        ?: show.seasons.firstOrNull()
                        ?: Season(
                            id = containerId,
                            premiumContentType = show.premiumContentType,
                            isFamilySafe = show.isFamilySafe,
                            requiredConsentCode = show.requiredConsentCode,
                            reverseOrder = show.reverseOrder
                        )
                }
                // With no season chosen yet, prefer the season of the latest watched episode; the
                // empty-id placeholder makes the later check skip loading episodes.
                uiState.value.selectedSeason.id.isEmpty() -> {
                    show.seasons.firstOrNull { it.id == episode?.seasonId }
                        ?: show.seasons.firstOrNull()
                        ?: Season(
                            id = "",
                            premiumContentType = show.premiumContentType,
                            isFamilySafe = show.isFamilySafe,
                            requiredConsentCode = show.requiredConsentCode,
                            reverseOrder = show.reverseOrder
                        )
                }
                else -> {
                    // A season chosen earlier is kept as it is.
                    uiState.value.selectedSeason
                }
            }

            uiState.atomicUpdate {
                copy(
                    show = show,
                    selectedSeason = selectedSeason,
                    latestWatchedEpisode = episode,
                    externalUrl = show.externalUrl
                )
            }
            // Load episodes only if a season is selected
            if (selectedSeason.id.isNotEmpty()) {
                selectSeason(selectedSeason)
            }
        }
    }

}
