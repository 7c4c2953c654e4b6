package app.auth.routes;

import collections.CollectionHelpers;
import navargs.NavArgument;
import app.navigation3.NavigationItem;
import routing.NavArguments;

import java.util.List;

public abstract class PasswordScreenDestination implements NavigationItem {
    public static final List arguments;
    public static final String route;

    static {
        // phone_number is a path segment, while the other three are query parameters. Every
        // placeholder needs an argument of the same name in the list below.
        route = "password_screen/{phone_number}?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}";
        arguments = CollectionHelpers.listOf(
                new NavArgument[]{NavArguments.createNavArgument("phone_number", ScreenConfigurator.PASSWORD_SCREEN_PHONE_NUMBER), NavArguments.createNavArgument("proceed_to_subscription", ScreenConfigurator.PASSWORD_SCREEN_PROCEED_TO_SUBSCRIPTION), NavArguments.createNavArgument("back_to_content_details", ScreenConfigurator.PASSWORD_SCREEN_BACK_TO_CONTENT_DETAILS), NavArguments.createNavArgument("asset_id", ScreenConfigurator.PASSWORD_SCREEN_ASSET_ID)}
        );
    }
}
