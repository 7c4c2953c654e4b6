/*
 * Decides where the app goes after a successful sign-in. It always asks for an account refresh
 * first. It then either replaces the sign-in graph with the subscription screen, pops the sign-in
 * graph, or resets the back stack to the first top-level item. The navigator's controller is read
 * anew on every call.
 */
package app.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.main.MainEvent
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem

/**
 * What happens once the user has signed in, given the asset the sign-in was opened for and the
 * two flags of the sign-in route: the account is refreshed through [onEvent], then the
 * subscription opens for the asset, or the sign-in screens close back to the content details, or
 * the first top-level page ([menus]) opens. [contentType] holds the premium content type the
 * sign-in was asked for; [kind] tells the places that create one apart.
 */
class PostLoginAction(
    private val navigator: AppNavigator,
    private val onEvent: (Any?) -> Any?,
    val contentType: MutableState<Any?>,
    private val menus: State<*>,
    val kind: Int,
) : (String, Boolean, Boolean) -> Unit {

    override fun invoke(assetId: String, proceedToSubscription: Boolean, backToContentDetails: Boolean) {
        onEvent(MainEvent.RefreshAccount)
        val navController = navigator.navController
        when {
            proceedToSubscription -> {
                // The sign-in graph is popped inclusively before the subscription opens, so back
                // from the subscription does not return to the sign-in screens.
                navController.popBackStack(SIGN_IN_GRAPH, true)
                navigator.navigateToRoute("subscription?assetId=$assetId", true)
            }
            backToContentDetails -> navController.popBackStack(SIGN_IN_GRAPH, true)
            else -> {
                // Falls back to just closing sign-in when the menus value is not a list, is empty,
                // or its first entry is not a TopLevelNavigationItem.
                val home = (menus.value as? List<*>)?.firstOrNull() as? TopLevelNavigationItem
                if (home == null) {
                    navController.popBackStack(SIGN_IN_GRAPH, true)
                } else {
                    navController.navigate(home.route) {
                        // Clears everything above the graph's start destination but keeps that
                        // start; launchSingleTop avoids stacking a second copy of the home route.
                        popUpTo(navController.graph.id) { inclusive = false }
                        launchSingleTop = true
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * This pattern must equal the sign-in graph's registered route, placeholders included;
         * otherwise popBackStack matches no entry and the stack stays as it was.
         */
        const val SIGN_IN_GRAPH =
            "sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
    }
}
