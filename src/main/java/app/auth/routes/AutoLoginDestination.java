/*
 * Declares the navigation data for the auto-login entry. It holds one deep link whose URI pattern
 * carries a code query parameter, and one argument definition for that same code parameter,
 * configured by ScreenConfigurator.NAV_STRING_EMPTY_1.
 */
package app.auth.routes;

import androidx.navigation.NamedNavArgument;
import androidx.navigation.NamedNavArgumentKt;
import androidx.navigation.NavDeepLink;
import app.ui.compose.ComposeUtils;
import app.navigation3.NavigationItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoLoginDestination implements NavigationItem {
    public static final ArrayList<NavDeepLink> deepLinks = new ArrayList<>(ComposeUtils.toSingletonList(new NavDeepLink.Builder().setUriPattern("auto-login?code={code}").build()));
    public static final List<NamedNavArgument> arguments = ComposeUtils.toSingletonList(NamedNavArgumentKt.navArgument("code", ScreenConfigurator.NAV_STRING_EMPTY_1));
}
