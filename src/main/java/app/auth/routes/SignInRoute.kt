package app.auth.routes

import app.drm.NamedArgument
import app.navigation3.NavigationItem
import app.routing.collectRouteArguments
import app.ui.shared.createNavArgument

/**
 * namedArguments declares the same three placeholder names that the template and buildRoute use,
 * so all three must stay in step.
 */
object SignInRoute : NavigationItem {
    @JvmField
    val arguments: ArrayList<*> = collectRouteArguments(
        "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}",
        emptyList()
    )
    val namedArguments: List<NamedArgument> = listOf(
        createNavArgument("proceed_to_subscription", ScreenConfigurator.proceedToSubscriptionArgument),
        createNavArgument("back_to_content_details", ScreenConfigurator.backToContentDetailsArgument),
        createNavArgument("asset_id", ScreenConfigurator.assetIdArgument)
    )

    /**
     * This always throws, so callers must use buildRoute to get a concrete route string.
     */
    override fun route(): String {
        throw NullPointerException()
    }

    // Fills the placeholders of the route template.
    fun buildRoute(contentId: String, proceedToSubscription: Boolean, backToContentDetails: Boolean): String {
        var route: String = "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
        route = route.replace("{proceed_to_subscription}", proceedToSubscription.toString(), false)
        route = route.replace("{back_to_content_details}", backToContentDetails.toString(), false)
        // contentId is inserted unchanged. For example, ("42", true, false) gives
        // sign-in?proceed_to_subscription=true&back_to_content_details=false&asset_id=42.
        route = route.replace("{asset_id}", contentId, false)
        return route
    }
}
