package app.home

import android.content.Intent
import app.navigation.AppNavigator
import kotlinx.coroutines.flow.first

suspend fun handleIntentRoute(intent: Intent?, actionRegistry: AppNavigator) {
    if (intent == null) return
    val intentData = intent.data
    val isIntentPresent = intentData != null

    if (!isIntentPresent) {
        return
    }

    // A deep link handled against an empty back stack has no graph to resolve into, so the link is
    // deferred.
    val isRouteAlreadyPresent = actionRegistry.navController.currentBackStack.value.isNotEmpty()

    if (isRouteAlreadyPresent) {
        actionRegistry.handleDeepLink(intent)
    } else {
        // Wait until the back stack is no longer empty before handling the link.
        // Only the first emission of the non-empty check is awaited, then the link is handled
        // once.
        actionRegistry.navController.currentBackStack.first { it.isNotEmpty() }
        actionRegistry.handleDeepLink(intent)
    }
}
