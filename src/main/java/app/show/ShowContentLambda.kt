/*
 * Supplies the show route's composable content as a plain function object that the navigation host
 * calls with a back stack entry. invoke enters composition through callComposable. Content reads
 * the asset id from the entry, gets or creates the show detail view model and passes it, with the
 * callbacks and cast state, to showDetailRoute. The view model is stored in the back stack entry,
 * so it lives as long as the entry stays on the stack.
 */
package app.show

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.cast.EventMapper
import app.details3.showDetailRoute
import app.factory.FunctionReference2
import app.home.PremiumGateAction
import app.home.ReferenceInvoker
import app.home.ResultMapper
import app.show.playback.ShowDetailViewModel
import app.show.playback.ShowDetailViewModelFactory
import app.ui.compose.callComposable
import app1001.common.domain.model.cms.Page
import castmodel.CastUiState
import factories.ColorBox
import kotlinx.coroutines.flow.StateFlow

/**
 * Content of the show route in compiled form: the show details of the route's asset, its view
 * model scoped to the back stack entry (whose arguments carry assetId, seasonId, episodeId,
 * autoPlay and comingSoon). The callbacks go to the show details screen unchanged.
 */
class ShowContentLambda(
    private val page: Page,
    private val downloadEnabled: Boolean,
    private val upPress: FunctionReference2,
    private val onDetail: ReferenceInvoker,
    private val eventMapper: EventMapper,
    private val onAccess: PremiumGateAction,
    private val onContentProvider: ResultMapper,
    private val onToggle: ResultMapper,
    private val subscriptionState: Int,
    private val onRestricted: ResultMapper,
    private val castStateFlow: StateFlow<CastUiState>,
) : (NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        callComposable(composer) { Content(entry) }
    }

    /**
     * Follows the chain of ContextWrapper base contexts until it finds an Activity. A chain
     * without one throws, so the screen can only be shown inside an activity.
     */
    private fun Context.findActivity(): Activity {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        throw IllegalStateException("No activity for the show screen")
    }

    @Composable
    private fun Content(entry: NavBackStackEntry) {
        // A missing assetId becomes an empty string rather than null, so the key below can still
        // be built.
        val assetId = entry.arguments?.getString("assetId").orEmpty()
        // The view model comes from the DI graph through the activity's wrapped factory, over the
        // show's own factory (whose arguments are the route's).
        val activity = LocalContext.current.findActivity()
        // The key joins page id and asset id: page 12 and asset "abc" give "12/abc". Different
        // pages or assets in this entry's store therefore get separate view models, while the same
        // pair reuses one.
        val viewModel = viewModel<ShowDetailViewModel>(
            viewModelStoreOwner = entry,
            key = "${page.id}/$assetId",
            factory = ColorBox.wrapFactory(activity, ShowDetailViewModelFactory(activity, page, entry.arguments, downloadEnabled)),
        )
        // downloadEnabled goes both into the factory above and into the screen here. The remaining
        // values pass through unchanged.
        showDetailRoute(
            viewModel,
            upPress,
            onDetail,
            eventMapper,
            onAccess,
            downloadEnabled,
            onContentProvider,
            onToggle,
            subscriptionState,
            onRestricted,
            castStateFlow,
        )
    }
}
