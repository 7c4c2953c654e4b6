/*
 * Builds a CMS-driven page: a top bar and then the page's containers, emitted in that order inside
 * one Column so the bar sits above them. The search and sign-in actions, the auth state and
 * intValue go only to the top bar. The two adapters, the mapping, the navigation action and the
 * premium action go only to the container renderer.
 */
package app1001.ui.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.container.ui.ContainerContent
import app.content.ContentAdapter
import app.home.CmsContentMapping
import app.home.PremiumAction
import app.home.SearchAndNavigateAction
import app.home.SignInNavigationAction
import app.modular.ScreenContentLambdaRenderer
import app.navigation.NavigationAction
import app.util.ContainerListHolder
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.Page

/**
 * Top bar followed by the page's containers, stacked in a column.
 */
@Composable
internal fun CmsPageContent(
    showSearchButton: Boolean,
    searchAction: SearchAndNavigateAction,
    signInAction: SignInNavigationAction,
    authState: AuthState,
    intValue: Int,
    page: Page,
    contentAdapter: ContentAdapter,
    contentMapping: CmsContentMapping,
    navigationAction: NavigationAction,
    secondaryAdapter: ContentAdapter,
    premiumAction: PremiumAction,
) {
    Column {
        // The first two arguments, which carry a modifier and a content slot in
        // ScreenWrapperLambda's call to this same renderer, are null here.
        ScreenContentLambdaRenderer.renderTopBar(
            null,
            null,
            showSearchButton,
            searchAction,
            signInAction,
            authState,
            intValue,
        )
        // This call is not wrapped in remember, so the load runs again on every recomposition of
        // the Column.
        val containers = ContainerListHolder.load(page.containerList)
        ContainerContent.render(
            containers,
            contentAdapter,
            contentMapping,
            navigationAction,
            secondaryAdapter,
            onPremiumAction = premiumAction,
        )
    }
}
