/*
 * Holds the route template for the reset-password screen and the argument definitions for its
 * three query parameters: proceed_to_subscription, back_to_content_details and asset_id. Both
 * static fields are set once in the static initializer, and each argument name matches a
 * placeholder in route.
 */
package app.auth.routes;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import app.navigation3.NavigationItem;

import java.util.Arrays;
import java.util.List;

public abstract class ResetPasswordDestination implements NavigationItem {
    public static final List<NamedNavArgument> arguments;
    public static final String route;

    static {
        route = "reset-password?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}";
        arguments = Arrays.asList(
                new NamedNavArgument[]{NamedNavArgumentKt.navArgument("proceed_to_subscription", ScreenConfigurator.NAV_BOOL_FALSE_5), NamedNavArgumentKt.navArgument("back_to_content_details", ScreenConfigurator.NAV_BOOL_FALSE_6), NamedNavArgumentKt.navArgument("asset_id", ScreenConfigurator.NAV_STRING_EMPTY_3)}
        );
    }
}
