package galbeza

import app.ui.shared.ProgramUiUtils
import androidx.navigation.NamedNavArgument
import content.ContainerTemplate
import content.ViewAllType
import routes.ScreenRoute
import kotlin.text.replace

object ViewAllRoute : ScreenRoute {
    val arguments: List<NamedNavArgument>

    init {
        // Order and names must match the placeholders in routePattern; slot numbers pick the type
        // and default for each.
        arguments = listOf(
            ProgramUiUtils.createNavArgument("categoryTitle", NavArgumentConfigurer(3)),
            ProgramUiUtils.createNavArgument("categoryQuery", NavArgumentConfigurer(4)),
            ProgramUiUtils.createNavArgument("viewAllType", NavArgumentConfigurer(5)),
            ProgramUiUtils.createNavArgument("containerTemplate", NavArgumentConfigurer(6)),
            ProgramUiUtils.createNavArgument("liveContent", NavArgumentConfigurer(7))
        )
    }

    val routePattern: String = "view-all/{categoryTitle}/{categoryQuery}/{viewAllType}/{containerTemplate}/{liveContent}"

    fun buildRoute(
        categoryTitle: String,
        query: String,
        viewAllType: ViewAllType,
        containerTemplate: ContainerTemplate,
        liveContent: Boolean
    ): String {
        // A slash would split the title into extra path segments and break matching against
        // routePattern, so it is swapped for an underscore. For example, "News/Sport" becomes
        // "News_Sport".
        val encodedCatTitle = categoryTitle.replace("/", "_")
        // The query is inserted unchanged, so a slash in it will still add a path segment.
        return routePattern
            .replace("{categoryTitle}", encodedCatTitle)
            .replace("{categoryQuery}", query)
            .replace("{viewAllType}", viewAllType.name)
            .replace("{containerTemplate}", containerTemplate.name)
            .replace("{liveContent}", liveContent.toString())
    }
}
