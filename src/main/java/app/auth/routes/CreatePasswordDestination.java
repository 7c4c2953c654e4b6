package app.auth.routes;

import collections.CollectionHelpers;
import navargs.NavArgument;
import app.navigation3.NavigationItem;
import routing.NavArguments;

import java.util.List;

public abstract class CreatePasswordDestination implements NavigationItem {
    public static final List arguments;
    public static final String route;

    static {
        // The three query placeholders and the names passed to createNavArgument below must stay
        // identical, so renaming one means renaming it in both places.
        route = "create-password/?proceed_to_subscription={proceed_to_subscription}&back_to_content_details={back_to_content_details}&asset_id={asset_id}";
        arguments = CollectionHelpers.listOf(
                new NavArgument[]{NavArguments.createNavArgument("proceed_to_subscription", ScreenConfigurator.CREATE_PASSWORD_PROCEED_TO_SUBSCRIPTION), NavArguments.createNavArgument("back_to_content_details", ScreenConfigurator.CREATE_PASSWORD_BACK_TO_CONTENT_DETAILS), NavArguments.createNavArgument("asset_id", ScreenConfigurator.CREATE_PASSWORD_ASSET_ID)}
        );
    }
}
