/*
 * Builds a navigation route from three untyped arguments and sends it through AppNavigator. The
 * variant fixed at construction decides both the template and how the arguments are cast. Four
 * variants build a string and fall through to one shared navigateToRoute call. Variant 3 instead
 * navigates directly on the NavController with pop-up options and returns early.
 */
package app.home

import app.navigation.AppNavigator
import androidx.navigation.navOptions
import app.navigation.NavigationActions
import routes.PremiumGateRoute

// Navigates to a route selected by [variant]. Variants 0-3 take (assetId, proceedToSubscription,
// backToContentDetails); variant 4 takes (packageCode, subscriptionSource, subscriptionId).
//
// Variant mapping:
//   0  create-password
//   1  reset-password
//   2  reset-password-success
//   3  PremiumGateRoute.buildRoute(...), navigated with the pop-up options
//   4  subscription_package_details
class RouteNavigationFunction(
    private val navigator: AppNavigator,
    private val variant: Int,
) : Function3<Any, Any, Any, Unit> {
    /**
     * The arguments are Any, so each branch casts them to the types it expects. A caller passing
     * the wrong types for the instance's variant gets a ClassCastException at the cast.
     */
    override fun invoke(arg1: Any, arg2: Any, arg3: Any) {
        val template: String
        val url: String
        when (variant) {
            0 -> {
                // This template has no path segment, so only the three query placeholders are
                // filled.
                template = "create-password/?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                url = template
                    .replace("{proceed_to_subscription}", (arg2 as Boolean).toString(), ignoreCase = false)
                    .replace("{back_to_content_details}", (arg3 as Boolean).toString(), ignoreCase = false)
                    .replace("{asset_id}", arg1 as String, ignoreCase = false)
            }
            1 -> {
                template = "reset-password?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                url = template
                    .replace("{proceed_to_subscription}", (arg2 as Boolean).toString(), ignoreCase = false)
                    .replace("{back_to_content_details}", (arg3 as Boolean).toString(), ignoreCase = false)
                    .replace("{asset_id}", arg1 as String, ignoreCase = false)
            }
            2 -> {
                template = "reset-password-success?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                url = template
                    .replace("{proceed_to_subscription}", (arg2 as Boolean).toString(), ignoreCase = false)
                    .replace("{back_to_content_details}", (arg3 as Boolean).toString(), ignoreCase = false)
                    .replace("{asset_id}", arg1 as String, ignoreCase = false)
            }
            3 -> {
                // PremiumGateRoute builds this route itself, so the template replacement below is
                // not used here.
                val url2 = PremiumGateRoute.buildRoute(
                    arg1 as String,
                    arg2 as Boolean,
                    arg3 as Boolean
                )
                navigator.navController.navigate(
                    url2,
                    navOptions(NavigationActions.POP_UP_TO_SIGN_IN_INCLUSIVE)
                )
                // Returning here skips navigateToRoute, which would otherwise navigate a second
                // time. It also leaves url unassigned, which Kotlin accepts only because this path
                // exits first.
                return
            }
            else -> {
                // Every variant from 4 upward, and any negative one, lands here. This branch
                // expects numbers for arg1 and arg3 and a String for arg2, unlike the other
                // branches.
                template = "subscription_package_details/{package_code}/{subscription_source}/{subscription_id}"
                // Because toInt drops any fraction, 7, "web" and 42.9 give
                // "subscription_package_details/7/web/42".
                url = template
                    .replace("{package_code}", (arg1 as Number).toInt().toString(), ignoreCase = false)
                    .replace("{subscription_source}", arg2 as String, ignoreCase = false)
                    .replace("{subscription_id}", (arg3 as Number).toInt().toString(), ignoreCase = false)
            }
        }
        // Only the string-template variants reach this line; variant 3 has already navigated and
        // returned.
        navigator.navigateToRoute(url, false)
    }
}
