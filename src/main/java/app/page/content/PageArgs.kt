/*
 * Declares pageId as a nullable string argument, applied through NavArgumentBuilder when the route
 * is registered.
 */
package app.page.content

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * How the argument of the CMS page route `page/{pageId}` is declared. AppNavGraph puts each page's
 * id into the route itself, so the argument is optional there (a required one would be rejected).
 */
object PageArgs {
    val pageId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; nullable = true }
}
