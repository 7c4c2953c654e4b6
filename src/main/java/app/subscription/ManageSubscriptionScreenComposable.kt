/*
 * Renders the manage-subscription screen by handing the view state, event callback, pop action and
 * action handler straight to ManageSubscriptionScreen.
 */
package app.subscription

import androidx.compose.runtime.Composable
import app.analytics.EventCallback
import app.home.NavigatorPopAction
import app.subscription.actions.ManageSubscriptionActions
import app.subscription.ui.ManageSubscriptionScreen

@Composable
fun ManageSubscriptionScreenComposable(i: Int, manageSubscriptionViewState: ManageSubscriptionViewState, eventCallback: EventCallback, navigatorPopAction: NavigatorPopAction, actionHandler: ManageSubscriptionActions) {
    ManageSubscriptionScreen(manageSubscriptionViewState, eventCallback, navigatorPopAction, actionHandler)
}
