/*
 * Turns a route pattern into a concrete route by putting a page's id into it.
 */
package pages

import app1001.common.domain.model.cms.Page

/** A route pattern that takes the id of the CMS page it shows as `{pageId}`. */
interface PageRoute {
    /**
     * Must contain {pageId}; without it routeForPage returns the pattern unchanged.
     */
    val ROUTE: String
}

/** The concrete route of [page] under this pattern. */
fun PageRoute.routeForPage(page: Page): String = ROUTE.replace("{pageId}", page.id)
