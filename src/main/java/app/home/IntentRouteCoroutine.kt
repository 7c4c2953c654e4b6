package app.home

import android.content.Intent
import app.flow.awaitFirst
import app.navigation.AppNavigator
import app.runtime.ComposerUtils
import app.ui2.FlowTransform

suspend fun handleIntentRoute(intent: Intent?, actionRegistry: AppNavigator) {
    if (intent == null) return
    val intentData = intent.data
    val isIntentPresent = intentData != null

    if (!isIntentPresent) {
        return
    }

    // A deep link handled against an empty back stack has no graph to resolve into, so the link is
    // deferred.
    val isRouteAlreadyPresent = actionRegistry.navController.backStack().entries.size() != 0

    if (isRouteAlreadyPresent) {
        actionRegistry.handleDeepLink(intent)
    } else {
        // Wait until the back stack is no longer empty before handling the link.
        val navCallback = ComposerUtils.observeAsFlow(SignInNavigationAction(actionRegistry, 0))
        // Only the first emission of the non-empty check is awaited, then the link is handled
        // once.
        val callback = FlowTransform(navCallback, 1)
        awaitFirst(callback)
        actionRegistry.handleDeepLink(intent)
    }
}
