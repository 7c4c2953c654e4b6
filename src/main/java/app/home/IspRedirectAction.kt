/*
 * Handles the redirect button of the ISP subscription dialog. If the subscription state says the
 * user is eligible for ISP premium, it navigates in-app to the premium screen. Otherwise it
 * reports the redirect and opens the provider URL in an external viewer. Both paths then send the
 * dismiss event. All State values are read at click time, not at construction.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.main.MainEvent.DismissIspError as IspDialogDismissed
import app.main.MainEvent.GoToSupercellApp as IspRedirectOpened
import app.analytics.EventCallback
import app.navigation.AppNavigator
import app1001.common.domain.model.subscription.IspSubscriptionState

internal class IspRedirectAction(
    private val navigator: AppNavigator,
    private val onNavigate: EventCallback,
    private val context: Context,
    private val subscriptionState: State<IspSubscriptionState>,
    private val fromIspUpgradeState: State<Boolean>,
    private val trackingSourceState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        // When the user is eligible, the current tracking source and the upgrade flag are
        // forwarded to the premium navigation.
        if (subscriptionState.value.isEligibleIspPremium) {
            val boolean = fromIspUpgradeState.value;
            navigator.navigateToPremium(
                trackingId = trackingSourceState.value,
                fromAvod = boolean,
            )
        } else {
            // Not eligible in-app: hand the user over to the provider's page.
            onNavigate(IspRedirectOpened)
            // If startActivity throws, for example because no app can handle the URI, the dismiss
            // event below is not sent.
            val uri = Uri.parse(subscriptionState.value.ispRedirectorUrl);
            val intent = Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        };
        // In the external branch the events go out in a fixed order: redirect opened, then dialog
        // dismissed.
        onNavigate(IspDialogDismissed);
    }
}
