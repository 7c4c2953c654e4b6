/*
 * Declares three menu page routes, each carrying the page id as a {pageId} path argument.
 */
package staticpages

import pages.PageRoute

/** The terms and conditions page of the menu. */
object TermsRoute : PageRoute {
    override val ROUTE = "terms/{pageId}"
}

/** The help page of the menu. */
object HelpRoute : PageRoute {
    override val ROUTE = "help/{pageId}"
}

/** The privacy policy page of the menu. */
object PrivacyRoute : PageRoute {
    override val ROUTE = "privacy/{pageId}"
}
