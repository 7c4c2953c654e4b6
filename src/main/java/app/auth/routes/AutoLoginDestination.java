package app.auth.routes;

import app.ui.compose.ComposeUtils;
import collections.EmptyList;
import deeplinks.DeepLinks;
import app.navigation3.NavigationItem;
import routing.NavArguments;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoLoginDestination implements NavigationItem {
    /**
     * The {code} placeholder must keep the same name as the single argument declared below.
     */
    public static final ArrayList deepLinks = DeepLinks.build("auto-login?code={code}", EmptyList.INSTANCE);
    public static final List arguments = ComposeUtils.toSingletonList(NavArguments.createNavArgument("code", ScreenConfigurator.AUTO_LOGIN_CODE));
}
