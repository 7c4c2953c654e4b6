/*
 * Holds the route template for the OTP validation screen, with phone_number as a path segment and
 * proceed_to_subscription, back_to_content_details and asset_id as query parameters. It also holds
 * one argument definition per placeholder. Both are set once in the static initializer, and the
 * names in arguments match the placeholders in route exactly.
 */
package app.auth.routes;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import app.navigation3.NavigationItem;

import java.util.Arrays;
import java.util.List;

public abstract class OtpValidationDestination implements NavigationItem {
    public static final List<NamedNavArgument> arguments;
    public static final String route;

    static {
        route = "otp-validation/{phone_number}?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}";
        arguments = Arrays.asList(
                new NamedNavArgument[]{NamedNavArgumentKt.navArgument("phone_number", ScreenConfigurator.NAV_STRING_EMPTY_5), NamedNavArgumentKt.navArgument("proceed_to_subscription", ScreenConfigurator.NAV_BOOL_FALSE_9), NamedNavArgumentKt.navArgument("back_to_content_details", ScreenConfigurator.NAV_BOOL_FALSE_10), NamedNavArgumentKt.navArgument("asset_id", ScreenConfigurator.NAV_STRING_EMPTY_6)}
        );
    }
}
