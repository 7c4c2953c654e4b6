/*
 * Turns phone-number auth requests into route strings and hands them to AppNavigator. The single
 * invoke method picks one of three route templates by the constructor's variant, fills its four
 * placeholders with the call's arguments, and passes the finished string to navigateToRoute. Each
 * instance is fixed to one variant for its lifetime, so callers choose the screen when they
 * construct it, not per call.
 */
package app.home

import app.navigation.AppNavigator

// Navigates to one of the phone-number auth screens. The [variant] selects the route template;
// its placeholders are filled with the phone number, the two flags and the asset id.
//
// Variant mapping:
//   0     password_screen
//   1     otp-validation
//   else  otp-reset-password
class AuthScreenRouteFunction(
    private val navigator: AppNavigator,
    private val variant: Int,
) : Function4<String, String, Boolean, Boolean, Unit> {
    /**
     * Note the argument order: assetId comes first and phoneNumber second, although phone_number
     * is the first placeholder in every template.
     */
    override fun invoke(
        assetId: String,
        phoneNumber: String,
        proceedToSubscription: Boolean,
        backToContentDetails: Boolean,
    ) {
        val template: String
        val url: String
        // Any variant other than 0 or 1, including negative values, falls through to the
        // reset-password template.
        when (variant) {
            0 -> {
                template = "password_screen/{phone_number}?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                url = template
                    .replace("{phone_number}", phoneNumber, ignoreCase = false)
                    .replace("{proceed_to_subscription}", proceedToSubscription.toString(), ignoreCase = false)
                    .replace("{back_to_content_details}", backToContentDetails.toString(), ignoreCase = false)
                    .replace("{asset_id}", assetId, ignoreCase = false)
            }
            1 -> {
                template = "otp-validation/{phone_number}?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                // Each replace is a literal, case-sensitive swap of every occurrence, and booleans
                // render as "true" or "false". For example, assetId "a1", phone "555", true and
                // false give
                // "otp-validation/555?proceed_to_subscription=true&back_to_content_details=false&asset_id=a1".
                url = template
                    .replace("{phone_number}", phoneNumber, ignoreCase = false)
                    .replace("{proceed_to_subscription}", proceedToSubscription.toString(), ignoreCase = false)
                    .replace("{back_to_content_details}", backToContentDetails.toString(), ignoreCase = false)
                    .replace("{asset_id}", assetId, ignoreCase = false)
            }
            else -> {
                template = "otp-reset-password/{phone_number}?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}"
                url = template
                    .replace("{phone_number}", phoneNumber, ignoreCase = false)
                    .replace("{proceed_to_subscription}", proceedToSubscription.toString(), ignoreCase = false)
                    .replace("{back_to_content_details}", backToContentDetails.toString(), ignoreCase = false)
                    .replace("{asset_id}", assetId, ignoreCase = false)
            }
        }
        // All three branches assign url, so the navigation call is shared below the when.
        navigator.navigateToRoute(url, false)
    }
}
