/*
 * Adds destinations and nested graphs to a navigation graph from content given as plain function
 * objects. Defaulted parameters are resolved from a bit mask first, then the fully specified
 * variants call the navigation-compose builders.
 */
package app.graph

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation

/**
 * Registers destinations from code in compiled form. A `mask` bit set means the parameter at
 * that position (0 = route or start destination) takes its default, as in the library's
 * `composable` and `navigation`.
 */
object NavGraphBuilders {

    /**
     * Adds a composable destination at [route] whose body is the compiled-form [content]
     * (`(NavBackStackEntry, Composer, Int) -> Any?`).
     */
    @JvmStatic
    fun composable(
        builder: NavGraphBuilder,
        route: String,
        arguments: List<NamedNavArgument>?,
        deepLinks: List<NavDeepLink>?,
        content: Function3<NavBackStackEntry, Composer, Int, Any?>,
        mask: Int,
    ) {
        // Bit 2 defaults the arguments and bit 4 the deep links, both to empty lists, and a null
        // list counts as empty too. For example, mask 6 registers the route with neither; bit 1,
        // the route, is never read.
        composableRoute(
            builder,
            route,
            if ((mask and 2) != 0) emptyList() else arguments.orEmpty(),
            if ((mask and 4) != 0) emptyList() else deepLinks.orEmpty(),
            content,
        )
    }

    /** As [composable], every parameter given. */
    @JvmStatic
    fun composableRoute(
        builder: NavGraphBuilder,
        route: String,
        arguments: List<NamedNavArgument>,
        deepLinks: List<NavDeepLink>,
        content: Function3<NavBackStackEntry, Composer, Int, Any?>,
    ) {
        // The content runs inside the destination's composable body, receiving the current
        // composer and 0 for its change flags.
        builder.composable(route, arguments, deepLinks) { entry ->
            content.invoke(entry, currentComposer, 0)
        }
    }

    /**
     * Adds a nested graph at [route] starting at [startDestination], its destinations added by
     * [content] on the nested builder.
     */
    @JvmStatic
    fun navigation(
        builder: NavGraphBuilder,
        startDestination: String,
        route: String,
        arguments: List<NamedNavArgument>?,
        deepLinks: List<NavDeepLink>?,
        content: Function1<NavGraphBuilder, Any?>,
        mask: Int,
    ) {
        // Positions shift by one for the start destination, so bit 4 defaults the arguments and
        // bit 8 the deep links; mask 12 gives neither.
        navigationRoute(
            builder,
            startDestination,
            route,
            if ((mask and 4) != 0) emptyList() else arguments.orEmpty(),
            if ((mask and 8) != 0) emptyList() else deepLinks.orEmpty(),
            content,
        )
    }

    /** As [navigation], every parameter given. */
    @JvmStatic
    fun navigationRoute(
        builder: NavGraphBuilder,
        startDestination: String,
        route: String,
        arguments: List<NamedNavArgument>,
        deepLinks: List<NavDeepLink>,
        content: Function1<NavGraphBuilder, Any?>,
    ) {
        // this is the nested graph's builder, so content adds its destinations to the nested
        // graph, not the outer one.
        builder.navigation(startDestination, route, arguments, deepLinks) { content.invoke(this) }
    }
}
