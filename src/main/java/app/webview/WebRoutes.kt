package app.webview

import pages.PageRoute

/** The route of the web page [pageId] (a CMS page id) under [route]'s pattern. */
fun createWebRoute(route: PageRoute, pageId: String): String = route.ROUTE.replace("{pageId}", pageId)
