/*
 * Turns a loaded movie into the actions the detail screen offers. collect stores the movie in the
 * view model's state, then rebuilds the action list from that state, the login flag and the user
 * level, and publishes the list to actionsFlow. The first action depends on whether the content is
 * free, whether it is live-disabled and what the user level allows. Trailer, favorite and share
 * come after it.
 */
package app.detail

import app1001.common.domain.model.Action
import app1001.common.domain.model.LiveStatus
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.Movie
import app1001.common.domain.model.isp.ContentProviderMetadata
import app1001.common.domain.model.isp.ContentProviderType
import app1001.common.domain.model.subscription.isFree
import app1001.common.domain.model.subscription.canPlay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class MovieActionsCollector(private val viewModel: DetailViewModel) {

    suspend fun collect(details: Movie) {
        viewModel.state.update { it.copy(isLoading = false, error = null, movie = details) }

        // This is a retry loop. If actionsFlow changed after actionsState was read, compareAndSet
        // fails and the list is rebuilt against the newer value, so the other fields of that value
        // are kept.
        do {
            val actionsState = viewModel.actionsFlow.value

            // The movie is read back from state instead of taken from details, so a newer movie
            // written in the meantime wins.
            val movie = viewModel.state.value.movie

            val actions = buildList {
                // Example: free content that is not live-disabled, with a logged-out user and a
                // trailer, gives [WatchForFree, PlayTrailer, Favorite, Share]. Free content that
                // is live-disabled falls to the else branch and gets ComingSoon.
                if (movie.premiumContentType.isFree() && movie.liveStatus != LiveStatus.LIVE_DISABLE) {
                    if (viewModel.isLoggedInState.value.isLoggedIn) {
                        add(Action.Play(movie, true, MediaAsset.hasRequiredConsent(movie)))
                    } else {
                        add(Action.WatchForFree)
                    }
                } else {
                    if (movie.liveStatus == LiveStatus.LIVE_DISABLE) {
                        add(Action.ComingSoon)

                        // This runs inside the retry loop, so a retry cancels the job launched on
                        // the previous pass before launching another one. Only one invalidateTime
                        // job stays tracked.
                        viewModel.pageViewJob?.cancel()
                        viewModel.pageViewJob = viewModel.viewModelScope.launch {
                            viewModel.invalidateTime()
                        }

                    } else {
                        // Example: a paid movie, a free-level user and no trailer give [Subscribe,
                        // Favorite, Share]. A level that canPlay rejects gets
                        // RestrictedContentPlay instead.
                        if (viewModel.userLevel.value.isFree()) {
                            add(Action.Subscribe)
                        } else if (!viewModel.userLevel.value.canPlay(movie.premiumContentType)) {
                            add(Action.RestrictedContentPlay(movie))
                        } else {
                            when {
                                movie.premiumContentType.isOsn() -> {
                                    add(
                                        Action.ExternalContentPlay(
                                            contentProviderMetadata = ContentProviderMetadata(ContentProviderType.OSN, movie.externalUrl)
                                        )
                                    )
                                }
                                movie.premiumContentType.isTod() -> {
                                    add(
                                        Action.ExternalContentPlay(
                                            contentProviderMetadata = ContentProviderMetadata(ContentProviderType.TOD, movie.externalUrl)
                                        )
                                    )
                                }
                                else -> {
                                    add(Action.Play(movie, true, MediaAsset.hasRequiredConsent(movie)))
                                }
                            }
                        }
                    }
                }
                if (movie.trailer.isNotEmpty()) {
                    add(Action.PlayTrailer(movie, true))
                }
                add(Action.Favorite(movie, movie.isFavorite))
                add(Action.Share(movie))
            }

            val state = actionsState.copy(actions = actions)
        } while (!viewModel.actionsFlow.compareAndSet(
                actionsState,
                state
            )
        )
    }
}
