/*
 * Converts a top navigation menu entry from the content model into a top-level navigation item. It
 * copies the entry's display and authentication fields and picks a navigation route from the page
 * template.
 */
package app.navigation.menu

import app.logout.Mapper
import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.cms.TopNavigationMenu
import downloads.DownloadsRoute
import epg.EpgRoute
import mycontent.MyContentRoute
import pages.routeForPage
import profile.LanguageRoute
import profile.ProfileRoute
import searchnav.SearchRoute
import signin.LoginRoute
import staticpages.HelpRoute
import staticpages.TermsRoute
import subscription.SubscriptionRoute

class TopNavigationMenuMapper : Mapper<TopNavigationMenu, TopLevelNavigationItem> {

    override fun toNavigationItem(from: TopNavigationMenu): TopLevelNavigationItem {
        return TopLevelNavigationItem(
            title = from.title,
            icon = from.icon,
            requireAuthentication = from.requireAuthentication,
            hiddenWhenUserAuthenticated = from.hiddenWhenUserAuthenticated,
            page = from.page,
            route = when (from.page.template) {
                // Modular pages get a per-page route by filling in the page id, so a page with id
                // home maps to page/home.
                Page.Template.MODULAR -> "page/{pageId}".replace("{pageId}", from.page.id)
                Page.Template.MY_CONTENT -> MyContentRoute.ROUTE
                Page.Template.SEARCH -> SearchRoute.ROUTE
                Page.Template.SIGN_IN -> LoginRoute.ROUTE
                Page.Template.PROFILE -> ProfileRoute.ROUTE
                Page.Template.EPG -> EpgRoute.ROUTE
                Page.Template.LANGUAGE_SELECTOR -> LanguageRoute.ROUTE
                // Terms and help routes are derived from the whole page through routeForPage
                // rather than being fixed constants.
                Page.Template.TERMS_AND_COND -> TermsRoute.routeForPage(from.page)
                Page.Template.HELP -> HelpRoute.routeForPage(from.page)
                Page.Template.DOWNLOADS -> DownloadsRoute.ROUTE
                // These two templates use literal route strings instead of a route object's
                // constant. Any template not listed here falls through to an empty route.
                Page.Template.MORE_SETTINGS -> "app_settings"
                Page.Template.MORE -> "more"
                Page.Template.SUBSCRIPTION -> SubscriptionRoute.ROUTE
                else -> ""
            },
        )
    }
}
