/*
 * Describes the sign-in entry point. It holds a deep link whose URI pattern carries three query
 * parameters, the named arguments that match them with their configured defaults, and a builder
 * that fills that pattern with concrete values.
 */
package app.auth.routes

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.navigation3.NavigationItem

object SignInRoute : NavigationItem {
    @JvmField
    val arguments: ArrayList<NavDeepLink> = arrayListOf(navDeepLink {
        uriPattern = "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
    })
    /**
     * Each name must match a placeholder in the URI pattern, so renaming one means changing the
     * pattern and buildRoute too.
     */
    val namedArguments: List<NamedNavArgument> = listOf(
        navArgument("proceed_to_subscription", ScreenConfigurator.NAV_BOOL_FALSE_0),
        navArgument("back_to_content_details", ScreenConfigurator.NAV_BOOL_FALSE_1),
        navArgument("asset_id", ScreenConfigurator.NAV_STRING_EMPTY_0)
    )

    override fun route(): String {
        throw NullPointerException()
    }

    // Fills the placeholders of the route template.
    fun buildRoute(contentId: String, proceedToSubscription: Boolean, backToContentDetails: Boolean): String {
        // For example, contentId "42" with true and false gives
        // sign-in?proceed_to_subscription=true&back_to_content_details=false&asset_id=42;
        // contentId is inserted unchanged.
        var route: String = "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
        route = route.replace("{proceed_to_subscription}", proceedToSubscription.toString(), false)
        route = route.replace("{back_to_content_details}", backToContentDetails.toString(), false)
        route = route.replace("{asset_id}", contentId, false)
        return route
    }
}
