/*
 * If showOnBoarding is true, awaits the first value from a flow built on the current back stack
 * entry, then opens on_boarding, popping to the start destination; otherwise it returns at once.
 */
package app.home

import app.asset.MappedFlow
import app.flow.awaitFirst
import app.navigation.AppNavigator
import app.runtime.ComposerUtils

suspend fun navigateToOnBoarding(showOnBoarding: Boolean, actionRegistry: AppNavigator) {
    if (showOnBoarding) {
        val callback = MappedFlow(ComposerUtils.observeAsFlow(SignInNavigationAction(actionRegistry, 1)), 5)
        awaitFirst(callback)
        actionRegistry.navigateToRoute("on_boarding", popUpToStartDestination = true)
    }
}
