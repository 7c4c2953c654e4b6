/*
 * Draws the manage-subscription screen from its view state in a column on the theme background.
 * Only the back button and taps on items act. Everything else is shown only when present.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.EventCallback
import app.home.NavigatorPopAction
import app.subscription.ManageSubscriptionViewState
import app.subscription.actions.ManageSubscriptionActions
import app.theme.LocalAppColors
import app.ui4.BackButton

/**
 * The manage-subscription screen drawn from [state]: back (pops the navigator), the subscription,
 * the ISP and expiry date when known, and the screen's items; tapping an item sends it to
 * [eventCallback].
 */
@Composable
fun ManageSubscriptionScreen(
    state: ManageSubscriptionViewState,
    eventCallback: EventCallback,
    navigatorPopAction: NavigatorPopAction,
    actionHandler: ManageSubscriptionActions,
) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().background(colors.background).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Back pops through navigatorPopAction straight away, with no confirmation.
        BackButton(navigatorPopAction)
        // The subscription is shown as its toString text; a null subscription draws nothing.
        state.subscription?.let { Text(it.toString(), color = colors.onBackground) }
        // An empty ISP name or expiry date skips its line.
        if (state.ispName.isNotEmpty()) Text(state.ispName, color = colors.onBackground)
        if (state.subscriptionExpiredDate.isNotEmpty()) Text(state.subscriptionExpiredDate, color = colors.onBackground)
        // Items are drawn in list order as their toString text, and each tap passes the item
        // itself to eventCallback.
        state.manageSubscriptionItems.forEach { item ->
            Text(item.toString(), Modifier.clickable { eventCallback(item) }, color = colors.onBackground)
        }
    }
}
