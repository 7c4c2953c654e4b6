/*
 * Takes a loaded page of episodes for the selected season, stores them with the episode to
 * highlight and the paging data, then rebuilds the action list from that stored state. The state
 * update must come first, because the action builder reads the show and latest watched episode
 * back from uiState. Free shows offer Play or WatchForFree depending on login, and other shows go
 * through subscription checks, external providers or plain Play.
 */
package app.show.playback

import app1001.common.domain.model.Action
import app1001.common.domain.model.Episode
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.isp.ContentProviderMetadata
import app1001.common.domain.model.isp.ContentProviderType
import app1001.common.domain.model.subscription.isFree
import app1001.common.domain.model.subscription.canPlay

class UpdateEpisodeAndActions(private val viewModel: ShowDetailViewModel) {

    suspend operator fun invoke(loadParams: LoadParams) {

        // Items that are not Episode are dropped, so the offset counts only episodes.
        val items = loadParams.items.filterIsInstance<Episode>()
        with(viewModel) {
            uiState.atomicUpdate {
                // Example: a page of 12 episodes replaces the season's episodes and sets
                // episodesOffset to 12, and without a match the latest watched episode is the one
                // with progress and the newest lastWatchedAt, else the first.
                copy(
                    selectedSeason = selectedSeason.copy(episodes = items),
                    // Prefer the requested episode, then the most recently watched one, then the first
                    latestWatchedEpisode = items.firstOrNull { it.id == seasonId }
                        ?: items.filter { it.progressInSeconds > 0 }.maxByOrNull { episode -> episode.lastWatchedAt }
                        ?: items.firstOrNull(),
                    episodesOffset = items.size,
                    hasMoreEpisodes = loadParams.hasMorePage
                )
            }

            actionsFlow.atomicUpdate {
                copy(actions = buildList {
                    // Read after the update above, so episode is the one just chosen, or null when
                    // the page had no episodes.
                    val show = uiState.value.show
                    val episode = uiState.value.latestWatchedEpisode

                    if (show.premiumContentType.isFree && show.isComingSoonContent.not()) {
                        if (isLoggedInState.value.isLoggedIn) {
                            // The third argument is true only when the episode has a non-empty
                            // requiredConsentCode, so a null episode gives false there and false
                            // for hasEpisodes.
                            add(Action.Play(episode, hasEpisodes = episode != null, !episode?.requiredConsentCode.isNullOrEmpty()))
                            add(Action.SeasonAndEpisode(episode))
                        } else {
                            add(Action.WatchForFree)
                        }
                    } else {
                        // Only the first matching branch applies: Subscribe, then
                        // RestrictedContentPlay, then the OSN or TOD provider opened with
                        // externalUrl, then Play when the show is not coming soon.
                        when {
                            isFree(premiumContentState.value) -> {
                                add(Action.Subscribe)
                            }

                            canPlay(premiumContentState.value, show.premiumContentType).not() -> {
                                add(Action.RestrictedContentPlay(show))
                            }

                            show.premiumContentType.isOsn -> {
                                add(Action.ExternalContentPlay(ContentProviderMetadata(provider = ContentProviderType.OSN, contentId = show.externalUrl)))
                            }

                            show.premiumContentType.isTod -> {
                                add(Action.ExternalContentPlay(ContentProviderMetadata(provider = ContentProviderType.TOD, contentId = show.externalUrl)))
                            }

                            show.isComingSoonContent.not() -> {
                                add(Action.Play(episode, hasEpisodes = episode != null, !episode?.requiredConsentCode.isNullOrEmpty()))
                                add(Action.SeasonAndEpisode(episode))
                            }
                        }
                    }

                    // Who may play the episode may also download it, when downloads are on.
                    if (isDownloadEnabled && episode != null && any { it is Action.Play }) add(Action.Download(withDownload(episode)))
                    // isLoading is set by ResolveSeasonAndActions when the show has a trailer.
                    if (isLoading) {
                        add(Action.PlayTrailer(show, shouldRetry = true))
                    }
                    // Coming-soon shows get neither Favorite nor Share.
                    if (uiState.value.show.isComingSoonContent.not()) {
                        add(Action.Favorite(show, show.isFavorite))
                        add(Action.Share(show))
                    }
                })
            }
        }
    }
}
