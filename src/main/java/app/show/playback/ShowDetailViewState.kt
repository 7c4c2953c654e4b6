/*
 * Holds the whole show details screen state as one immutable value, which uiState.update callers
 * replace through copy.
 */
package app.show.playback

import app1001.common.domain.model.ContentDetailsTabType
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer
import app1001.common.domain.model.cms.Page

/**
 * Switch 0 of the flow collector fills showTrailerWithingMoreTab and tabs, and appendEpisodes
 * moves episodesOffset and hasMoreEpisodes forward.
 */
data class ShowDetailViewState(
    val page: Page,
    val isLoading: Boolean,
    val isError: Boolean,
    val show: Show,
    val showTrailerWithingMoreTab: Boolean,
    val tabs: List<ContentDetailsTabType>,
    val selectedSeason: Season,
    val latestWatchedEpisode: Episode?,
    val episodeToPlayFromLink: Episode?,
    val isDownloadOverMobileDataDialogVisible: Boolean,
    val externalUrl: String?,
    val consentUser: Boolean,
    val ispNamesList: List<String>,
    val episodesOffset: Int,
    val hasMoreEpisodes: Boolean,
    val trailer: Trailer
) {
    companion object {
        /**
         * The starting state has isLoading true, no tabs and offset 0. hasMoreEpisodes stays true
         * until the first appended page reports its own value.
         */
        val EMPTY = ShowDetailViewState(
            page = Page.EMPTY,
            isLoading = true,
            isError = false,
            show = Show(),
            showTrailerWithingMoreTab = false,
            tabs = emptyList(),
            selectedSeason = Season(),
            latestWatchedEpisode = null,
            episodeToPlayFromLink = null,
            isDownloadOverMobileDataDialogVisible = false,
            externalUrl = null,
            consentUser = false,
            ispNamesList = emptyList(),
            episodesOffset = 0,
            hasMoreEpisodes = true,
            trailer = Trailer()
        )
    }
}
