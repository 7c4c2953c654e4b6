/*
 * Hosts the subscription plans screen behind a three-argument function object that can be invoked
 * as a composable body. invoke takes the Composer from its second argument and calls
 * SubscriptionPlansScreen with the four stored callbacks; any kind other than 7 throws. The screen
 * reads BillingViewModel's state and feeds it the main screen's ISP subscription state. It lets
 * the user pick a plan and buy it, then calls the subscribed callback once the status becomes
 * Subscribed.
 */
package app.page.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingViewModel
import app.localization.ResourceStrings
import app.main.MainViewModel
import app.billing.Subscribed
import app.lambda.DispatchLambda
import app.navigation.AppNavigator
import app1001.common.domain.model.cms.OptionType
import app.ui.compose.callComposable
import kotlin.jvm.internal.Lambda

/**
 * Screen bodies of the page routes, selected by [kind]; kind 7 is the subscription plans screen
 * (first: up press, second and third: the terms and privacy links, fourth: called once subscribed).
 */
class PageScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * The first and third arguments are not read. The stored fields are cast to callback types
     * inside the call, so a field of the wrong type fails with a ClassCastException only when kind
     * 7 is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            7 -> {
                val composer = p2 as Composer
                callComposable(composer) {
                    SubscriptionPlansScreen(first as () -> Unit, second as () -> Unit, third as () -> Unit, fourth as () -> Any?)
                }
            }
            else -> throw IllegalStateException("PageScreenLambda kind $kind")
        }
        return Unit
    }
}

/** The plans of the subscription options; the selected plan is bought through the store. */
@Composable
private fun SubscriptionPlansScreen(onUpPress: () -> Unit, onTerms: () -> Unit, onPrivacy: () -> Unit, onSubscribed: () -> Any?) {
    val viewModel = hiltViewModel<BillingViewModel>()
    val state = viewModel.state.collectAsState().value
    val context = LocalContext.current
    // The ISP state the main screen holds decides whether the ISP's free plan is offered.
    val activity = context.findActivity() as ComponentActivity
    // Keyed on the view model, so collection starts once per view model and stops when the screen
    // leaves composition. ViewModelProvider on the activity returns the activity-scoped
    // MainViewModel, not a new instance for this screen.
    LaunchedEffect(viewModel) {
        ViewModelProvider(activity)[MainViewModel::class.java].ispSubscriptionStateFlow.collect { viewModel.setIspSubscriptionState(it) }
    }
    // Keyed on the status, so the callback runs each time the status changes to Subscribed,
    // including a first composition where it is already Subscribed. Subscribed is compared by
    // identity.
    LaunchedEffect(state.subscriptionStatus) {
        if (state.subscriptionStatus === Subscribed) onSubscribed()
    }
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            IconButton(onClick = onUpPress) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
            val options = state.subscriptionOptions
            options?.header?.title?.let { Text(ResourceStrings.getStringByKey(it), style = MaterialTheme.typography.h5) }
            options?.header?.description?.let { Text(it, style = MaterialTheme.typography.body1) }
            // A row counts as selected only when both plan ids are non-null and equal, so options
            // without a planId are never highlighted.
            options?.subscriptionOptions?.options.orEmpty().forEach { option ->
                val selected = option.planId != null && option.planId == state.selectedPlan?.planId
                // The price is the amount and currency symbol joined by a space, plus an optional
                // frequency. For example, amount 4.99, symbol $ and frequency month give "4.99 $ /
                // month". With no default price this is null.
                val price = option.price?.default?.let { p -> listOfNotNull(p.amount?.toString(), p.currencySymbol).joinToString(" ") + (p.frequency?.let { " / $it" } ?: "") }
                // The voucher option opens the voucher screen (over the plans; a redeemed voucher pops both).
                val onClick = if (option.type == OptionType.redeemVoucher) {
                    { ((onSubscribed as? DispatchLambda)?.receiver as? AppNavigator)?.navigateToRoute("voucher_screen", false); Unit }
                } else {
                    { viewModel.selectPlan(option) }
                }
                // A tap selects the plan. For the voucher option it instead navigates, but only
                // when the subscribed callback is a DispatchLambda whose receiver is an
                // AppNavigator; otherwise the tap does nothing. Title and price are joined by two
                // spaces, and a null part is dropped.
                Text(
                    listOfNotNull(option.optionTitle?.let { ResourceStrings.getStringByKey(it) }, price).joinToString("  "),
                    Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp),
                    color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground,
                )
            }
            // A purchase the store or the backend did not complete (payment failed, no store product).
            val status = state.subscriptionStatus
            // The generic error shows only when the payment-status flag is set and the status is
            // non-null and not Subscribed.
            if (state.showSubscriptionPaymentStatus && status != null && status !== Subscribed) {
                Text(stringResource(app.R.string.error_dialog_generic_message), color = MaterialTheme.colors.error)
            }
            // The activity is looked up again at click time, and with none found no purchase
            // starts. The button stays disabled until a plan is selected, and while loading.
            Button(
                onClick = { context.findActivity()?.let { viewModel.purchase(it) } },
                enabled = state.selectedPlan != null && !state.isLoading,
            ) {
                Text(options?.actionButton?.label ?: stringResource(app.R.string.subscribe))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(app.R.string.terms_of_service), Modifier.clickable { onTerms() }, color = MaterialTheme.colors.primary)
                Text(stringResource(app.R.string.privacy_policy), Modifier.clickable { onPrivacy() }, color = MaterialTheme.colors.primary)
            }
        }
        // Drawn after the column so the spinner sits on top of the content.
        if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}

/**
 * Unwraps ContextWrapper layers until it reaches an Activity. tailrec turns the recursion into a
 * loop, and a context that is neither an Activity nor a wrapper gives null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
