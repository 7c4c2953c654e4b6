/*
 * Describes the view-all screen's navigation route. It lists five path arguments with their types
 * and defaults, and buildRoute fills a matching pattern. Argument names in the list must equal the
 * placeholder names in routePattern, or the arguments will not bind.
 */
package galbeza

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.category.ui.CategorySource
import app.category.ui.ViewAllType
import app.navigation3.NavigationItem
import kotlin.text.replace

object ViewAllRoute : NavigationItem {
    val arguments: List<NamedNavArgument>

    /**
     * Indexes 3–7 select the NavArgumentConfigurer cases for each argument's type, default and
     * nullability.
     */
    init {
        arguments = listOf(
            navArgument("categoryTitle", NavArgumentConfigurer(3)),
            navArgument("categoryQuery", NavArgumentConfigurer(4)),
            navArgument("viewAllType", NavArgumentConfigurer(5)),
            navArgument("containerTemplate", NavArgumentConfigurer(6)),
            navArgument("liveContent", NavArgumentConfigurer(7))
        )
    }

    /**
     * buildRoute replaces each brace placeholder here textually.
     */
    val routePattern: String = "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}/{liveContent}"

    fun buildRoute(
        categoryTitle: String,
        query: String,
        viewAllType: ViewAllType,
        containerTemplate: CategorySource,
        liveContent: Boolean
    ): String {
        // Slashes become underscores before encoding, so "A/B" becomes "A_B" and cannot add a path
        // segment.
        val encodedCatTitle = Uri.encode(categoryTitle.replace("/", "_"))
        // The query is percent-encoded so that reserved characters stay within its path segment.
        return routePattern
            .replace("{categoryTitle}", encodedCatTitle)
            .replace("{categoryQuery}", Uri.encode(query))
            .replace("{viewAllType}", viewAllType.name)
            .replace("{containerTemplate}", containerTemplate.name)
            .replace("{liveContent}", liveContent.toString())
    }
}
