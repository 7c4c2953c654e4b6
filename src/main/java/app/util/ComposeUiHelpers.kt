/*
 * Navigation helpers that register compose screens in a navigation graph.
 */
package app.util

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app1001.common.domain.model.cms.Page
import mycontent.MyContentRoute
import mycontent.MyContentScreen

/** Helpers of the compose screens. */
object ComposeUiHelpers {

    /**
     * Registers the user's own content (watchlist) page [page] at `my-content`: [onAssetClick]
     * opens an asset's details, [upPress] goes back and [onHome] opens the first top-level page.
     */
    @JvmStatic
    fun setPageContent(
        builder: NavGraphBuilder,
        page: Page,
        onAssetClick: (Any?) -> Any?,
        upPress: () -> Unit,
        onHome: () -> Unit,
    ) {
        // The page and the callbacks are captured when the graph is built, so this destination
        // shows the same page each time it is opened; the back stack entry is not read.
        builder.composable(MyContentRoute.ROUTE) {
            MyContentScreen(page, onAssetClick, upPress, onHome)
        }
    }
}
