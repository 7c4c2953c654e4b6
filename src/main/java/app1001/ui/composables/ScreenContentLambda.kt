/*
 * Holds one screen's arguments in untyped fields and, when invoked as a composable, casts them
 * back and calls the screen selected by screenKind: the CMS page renderer, the movie detail
 * screen, the movie screen or the show detail route. What each field means depends on screenKind,
 * so the creator must fill the slots in the order the chosen branch reads them. A value of the
 * wrong type throws ClassCastException at composition time. isLoading and intValue are passed to
 * every branch without a cast.
 */
package app1001.ui.composables

import androidx.compose.runtime.Composable
import app.content.ContentAdapter
import app.detail.DetailViewModel
import app.details3.ShowDetailContent
import app.home.CmsContentMapping
import app.home.DetailItemAction
import app.home.MappedFlow
import app.home.PremiumAction
import app.home.SearchAndNavigateAction
import app.home.SignInNavigationAction
import app.home.WatchAction
import app.isp.IspHolder
import app.modular.ScreenContentLambdaRenderer
import app.movie.screen.MovieScreen
import app.movie.ui.MovieDetailScreen
import app.navigation.NavigationAction
import app.screen.DetailScreenState
import app.show.playback.ShowDetailViewModel
import app.state.StateFlowRef
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page

/**
 * Re-renders one of several screens with the arguments it was created with;
 * screenKind selects the screen.
 */
class ScreenContentLambda(
    private val screenKind: Int,
    private val page: Any?,
    private val firstModel: Any?,
    private val secondModel: Any?,
    private val thirdModel: Any?,
    private val fourthModel: Any?,
    private val isLoading: Boolean,
    private val fifthModel: Any?,
    private val sixthModel: Any?,
    private val intValue: Int,
    private val seventhModel: Any?,
    private val eighthModel: Any?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any screenKind other than 0, 1 or 2, including a negative one, falls through to the show
        // detail route.
        when (screenKind) {
            // Here page must be a Page, and firstModel and fourthModel must both be
            // ContentAdapters. seventhModel and eighthModel carry the auth state and the premium
            // action.
            0 -> ScreenContentLambdaRenderer.renderPage(
                page as Page,
                firstModel as ContentAdapter,
                secondModel as CmsContentMapping,
                thirdModel as NavigationAction,
                fourthModel as ContentAdapter,
                isLoading,
                fifthModel as SearchAndNavigateAction,
                sixthModel as SignInNavigationAction,
                seventhModel as AuthState,
                eighthModel as PremiumAction,
                intValue
            )
            // This branch uses the same slot layout as the else branch; only page and secondModel
            // differ in type.
            1 -> MovieDetailScreen.renderMovieDetail(
                page as DetailViewModel,
                firstModel as NavigationAction,
                secondModel as ContentAdapter,
                thirdModel as DetailScreenState,
                fourthModel as WatchAction,
                isLoading,
                fifthModel as DetailItemAction,
                sixthModel as DetailItemAction,
                intValue,
                seventhModel as DetailItemAction,
                eighthModel as StateFlowRef
            )
            // Unlike the other three branches, this one passes fifthModel before isLoading. Six of
            // its eight models are plain callbacks rather than action objects.
            2 -> MovieScreen.renderMovieScreen(
                page as IspHolder,
                firstModel as () -> Unit,
                secondModel as (Any?) -> Unit,
                thirdModel as DetailScreenState,
                fourthModel as () -> Unit,
                fifthModel as (Any?) -> Unit,
                isLoading,
                intValue,
                sixthModel as (Any?) -> Unit,
                seventhModel as (Any?) -> Unit,
                eighthModel as StateFlowRef
            )
            else -> ShowDetailContent.showDetailRoute(
                page as ShowDetailViewModel,
                firstModel as NavigationAction,
                secondModel as MappedFlow,
                thirdModel as DetailScreenState,
                fourthModel as WatchAction,
                isLoading,
                fifthModel as DetailItemAction,
                sixthModel as DetailItemAction,
                intValue,
                seventhModel as DetailItemAction,
                eighthModel as StateFlowRef
            )
        }
    }
}
