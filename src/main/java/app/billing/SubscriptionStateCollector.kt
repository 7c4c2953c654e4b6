/*
 * Receives values from one of several flows, chosen by a fixed index, and writes the results into
 * the view model's state. Index 0 takes a configuration response: it parses the plans screen into
 * subscriptionOptionsState and builds a single free ISP plan from those parsed options. It then
 * picks either that plan or the parsed options and stores the selection in viewState. Every other
 * index takes a payment status, which either starts purchase handling or sets the status fields.
 * Both paths emit Unit downstream once, after their state changes.
 */
package app.billing

import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.cms.Header
import app1001.common.domain.model.cms.Option
import app1001.common.domain.model.cms.OptionType
import app1001.common.domain.model.cms.PeriodType
import app1001.common.domain.model.cms.Plans
import app1001.common.domain.model.cms.Price
import app1001.common.domain.model.cms.PriceUnit
import app1001.common.domain.model.cms.SubscriptionOptions
import app1001.common.domain.model.mika.MikaConfigurationResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import parsing.appJson
import timber.log.Timber

class SubscriptionStateCollector(
    private val index: Int,
    private val downstream: FlowCollector<Unit>,
    private val viewModel: BillingViewModel,
) : FlowCollector<Any> {

    /**
     * The cast depends on index, so a value of the wrong type throws ClassCastException.
     */
    override suspend fun emit(value: Any) {
        when (index) {
            0 -> {
                val response = value as MikaConfigurationResponse
                val viewState = viewModel.viewState
                val subscriptionOptionsState = viewModel.subscriptionOptionsState
                viewState.update { it.copy(baseImageUrl = response.services.imageResizerServiceUrl) }

                val subscriptionPlansScreen = response.platforms.android.subscriptionPlansScreen
                // If parsing fails, the error is only logged and subscriptionOptionsState keeps
                // its earlier value, which the rest of this branch then uses.
                try {
                    val options = appJson.decodeFromJsonElement(
                        SubscriptionOptions.serializer(),
                        appJson.parseToJsonElement(subscriptionPlansScreen)
                    )
                    subscriptionOptionsState.update { options }
                } catch (e: Throwable) {
                    // The tag applies only to the next log call.
                    Timber.tag("runCatchingWithLog")
                    Timber.e(e, "Error: %s", e.message)
                }

                // Single free plan offered to users eligible through their ISP
                val currentOptions = subscriptionOptionsState.value
                val ispName = viewState.value.ispSubscriptionState.ispName
                // All three price units are zero.
                val price = Price(
                    PriceUnit(0.0, "IQD", "0.00"),
                    PriceUnit(0.0, "\$", "0.00"),
                    PriceUnit(0.0, "\$", "0.00")
                )
                val ispPackageCode = viewState.value.ispSubscriptionState.ispSubscriptionPackageCode
                // For example, code 7 gives "ultimatePackage", and 0 or any unlisted code gives
                // "subscription_isp".
                val productId = when (ispPackageCode) {
                    1 -> "entertainmentPackage"
                    2 -> "sportsPackage"
                    3, 7 -> "ultimatePackage"
                    else -> "subscription_isp"
                }
                val tags = currentOptions.subscriptionOptions?.options?.firstOrNull()?.tags
                val plans = Plans(
                    listOf(
                        Option(
                            null,
                            PeriodType.monthly,
                            null,
                            price,
                            productId,
                            OptionType.subscription,
                            true,
                            tags
                        )
                    ),
                    ispName
                )
                // The title is fixed, and a missing subtitle or description becomes an empty
                // string.
                val header = Header(
                    "subscription_isp",
                    currentOptions.header?.subtitle ?: "",
                    currentOptions.header?.description ?: ""
                )
                val ispOptions = SubscriptionOptions(
                    actionButton = currentOptions.actionButton,
                    closeButton = currentOptions.closeButton,
                    header = header,
                    subscriptionOptions = plans
                )

                // Eligibility is read from uiState, while the ISP name and package code above come
                // from viewState. The ISP plan is chosen only when the user name is non-empty and
                // the state is exactly "ELIGIBLE".
                val ispState = viewModel.uiState.value.ispSubscriptionState
                val selectedOptions = if (ispState.ispUserName.isNotEmpty() && ispState.ispUserState == "ELIGIBLE") {
                    ispOptions
                } else {
                    subscriptionOptionsState.value
                }
                // Picks the first option whose isDefault is true, otherwise index 0; for
                // example, isDefault values [false, true] give index 1.
                val selectedIndex = selectedOptions.subscriptionOptions?.options
                    ?.indexOfFirst { it.isDefault == true }
                    ?.takeUnless { it == -1 } ?: 0
                // With an empty options list no plan is selected.
                val selectedPlan = selectedOptions.subscriptionOptions?.options?.getOrNull(selectedIndex)
                // One update clears loading and stores both the options and the selected plan, so
                // observers never see one without the other.
                viewState.update {
                    it.copy(
                        isLoading = false,
                        subscriptionOptions = selectedOptions,
                        selectedPlan = selectedPlan
                    )
                }
                downstream.emit(Unit)
            }
            else -> {
                val status = value as SubscriptionPaymentStatus
                Timber.tag("SubscriptionPaymentStatus")
                Timber.d(status.toString())
                // Purchases are handled in a new coroutine, so emit does not wait for it and
                // downstream is notified before handling ends.
                if (status is InitialPurchaseSuccess) {
                    val purchases = status.purchase
                    viewModel.viewModelScope.launch {
                        viewModel.handlePurchases(purchases)
                    }
                } else {
                    val viewState = viewModel.viewState
                    // Idle clears and hides the status; any other status is stored and shown.
                    if (status == Idle) {
                        viewState.update {
                            it.copy(isLoading = false, subscriptionStatus = null, showSubscriptionPaymentStatus = false)
                        }
                    } else {
                        viewState.update {
                            it.copy(isLoading = false, subscriptionStatus = status, showSubscriptionPaymentStatus = true)
                        }
                    }
                }
                downstream.emit(Unit)
            }
        }
    }
}
