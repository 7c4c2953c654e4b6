package app.home

import android.content.Intent
import androidx.navigation.NavController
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
        if (!isOpenedByNavHost(intent, actionRegistry)) actionRegistry.handleDeepLink(intent)
    } else {
        // Wait until the back stack is no longer empty before handling the link.
        // Only the first emission of the non-empty check is awaited, then the link is handled
        // once.
        actionRegistry.navController.currentBackStack.first { it.isNotEmpty() }
        if (!isOpenedByNavHost(intent, actionRegistry)) actionRegistry.handleDeepLink(intent)
    }
    // The link is consumed: a nav host built later (the main content is rebuilt on reloads) does
    // not open it again from the activity's intent.
    intent.data = null
}

/** The nav host opens the activity's launch link itself when it gets its graph; that link is not opened twice. */
private fun isOpenedByNavHost(intent: Intent, actionRegistry: AppNavigator): Boolean =
    actionRegistry.navController.currentBackStack.value.any {
        @Suppress("DEPRECATION")
        it.arguments?.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT) === intent
    }
