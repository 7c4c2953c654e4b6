/*
 * Holds every input of the show detail screen and passes them to showDetailContent when it is
 * called as a composable. There is no logic: each value is forwarded as stored. Because it runs
 * through composition, each call renders the screen from this snapshot, and new data needs a new
 * wrapper. The downloads list is passed by reference, not copied here.
 */
package app.details3

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import app.state.StateFlowRef
import app1001.common.domain.model.Episode
import app1001.common.domain.model.Season
import app1001.common.domain.model.Show
import app1001.common.domain.model.Trailer

class DetailsScreenWrapper(
    private val seasonsMap: Map<Int?, Season?>,
    private val show: Show,
    private val trailer: Trailer,
    private val season: Season,
    private val isTrailerVisible: Boolean,
    private val isLoggedIn: Boolean,
    private val isPremium: Boolean,
    private val isFavorite: Boolean,
    private val tabItems: List<DetailTabItem>,
    private val isDownloading: Boolean,
    private val recommendations: List<ContentContainer>,
    private val onEpisodeClick: (Episode) -> Unit,
    private val canPlay: Boolean,
    private val hasSeasons: Boolean,
    private val onPlayClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val scrollState: ScrollState,
    private val onSubscribeClick: (ContentContainer) -> Unit,
    private val onRestrictedClick: (ContentContainer) -> Unit,
    private val actionsHandler: DetailsActionsHandler,
    private val onLoadMore: () -> Unit,
    private val episodeIndex: Int,
    private val episodes: List<Episode>,
    private val colors: H0.p,
    private val navigator: StateFlowRef,
    private val showScreenData: Boolean,
    private val downloads: MutableList<String>,
) {
    @Composable
    operator fun invoke() {
        // Three arguments are renamed on the way through: episodeIndex becomes episodeListIndex,
        // showScreenData becomes showScreenViewState and downloads becomes downloadedAssets. All
        // the others keep their names.
        showDetailContent(
            seasonsMap = seasonsMap,
            show= show,
            trailer = trailer,
            season = season,
            isTrailerVisible = isTrailerVisible,
            isLoggedIn=isLoggedIn,
            isPremium=isPremium,
            isFavorite=isFavorite,
            tabItems=tabItems,
            isDownloading=isDownloading,
            recommendations=recommendations,
            onEpisodeClick=onEpisodeClick,
            canPlay=canPlay,
            hasSeasons=hasSeasons,
            onPlayClick=onPlayClick,
            onFavoriteClick=onFavoriteClick,
            onShareClick=onShareClick,
            scrollState=scrollState,
            onSubscribeClick=onSubscribeClick,
            onRestrictedClick=onRestrictedClick,
            actionsHandler=actionsHandler,
            onLoadMore=onLoadMore,
            episodeListIndex = episodeIndex,
            episodes = episodes,
            colors = colors,
            navigator = navigator,
            showScreenViewState=showScreenData,
            downloadedAssets=downloads
        )
    }
}
