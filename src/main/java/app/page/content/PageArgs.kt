package app.page.content

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** How the argument of the CMS page route `page/{pageId}` is declared. */
object PageArgs {
    val pageId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType }
}
