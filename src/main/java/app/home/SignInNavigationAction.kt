/*
 * Exposes AppNavigator operations as a () -> Any? function chosen by caseIndex. Indices 0 and 1
 * only read, returning a Boolean or the current back stack entry, and the rest navigate and return
 * Unit.
 */
package app.home

import app.navigation.AppNavigator

// Each index selects one navigation action or navigation state query.
class SignInNavigationAction(private val navigator: AppNavigator, private val caseIndex: Int): () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> navigator.navController.currentBackStack.value.isNotEmpty()
        1 -> navigator.navController.currentBackStackEntry
        2 -> {
            navigator.navigateToRoute("sign-in_destination", popUpToStartDestination = false)
            Unit
        }
        3 -> {
            navigator.navigateToRoute("language", popUpToStartDestination = true)
            Unit
        }
        4 -> {
            navigator.navigateToRoute("sign-in_destination", popUpToStartDestination = false)
            Unit
        }
        5 -> {
            navigator.navigateToRoute("language", popUpToStartDestination = false)
            Unit
        }
        else -> {
            // Any index above 5 or below 0 lands here and passes the route pattern literally,
            // braces included.
            navigator.navigateTo("sign-in?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}") {}
            Unit
        }
    }
}
