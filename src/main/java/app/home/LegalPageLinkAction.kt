/*
 * Opens a legal page through the web route helper and the navigator, passing true as navigate's
 * second argument.
 */
package app.home

import app.navigation.AppNavigator
import staticpages.PrivacyRoute
import staticpages.TermsRoute
import app.webview.createWebRoute
import app1001.common.domain.model.cms.SpecialPagesEntries

internal class LegalPageLinkAction(
    private val entries: SpecialPagesEntries,
    private val navigator: AppNavigator,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Variants 1, 2 and 4 open the terms page. Every other value, including 0 and 3, opens
            // the privacy page.
            1, 2, 4 -> {
                val route = createWebRoute(TermsRoute, entries.termsAndConditionsPage)
                navigator.navigate(route, true)
            }
            else -> {
                val route = createWebRoute(PrivacyRoute, entries.privacyPage)
                navigator.navigate(route, true)
            }
        }
    }
}
