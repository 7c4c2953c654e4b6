/*
 * A function object that writes a fixed set of configuration values onto an ApplicationState with
 * a single copy call. The constructor captures every value in advance, so the mapper can be
 * applied to any ApplicationState as a plain (ApplicationState) -> ApplicationState function.
 */
package app.main

import app.navigation3.ApplicationState
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.cms.ApplicationStatus

private class StateMapper(
    val configuration: ApplicationConfiguration,
    val pageEntries: List<NavigationItem>,
    val otherEntries: List<NavigationItem>,
    val version: Int,
    val themeMode: LayoutDirection,
    val overrides: Map<String, String?>,
    val applicationStatus: ApplicationStatus,
    val userState: NavigationItem,
    val isOffline: Boolean,
    val isRtl: Boolean,
    val title: String?,
    val subtitle: String?,
    val showBanner: Boolean,
    val isDarkMode: Boolean,
    val footer: String?,
    val header: String?,
): (ApplicationState) -> ApplicationState {
    /**
     * Several inputs go to fields with other names. isRtl sets recommendationsEnabled, title and
     * subtitle set the minimum Android version and the store URL, showBanner sets
     * sideLoadDialogDismissible, isDarkMode sets blockVPNConnection, and version becomes a Long,
     * so 3 becomes 3L. pageEntries become the navigation menus and otherEntries the sub-routes.
     */
    override fun invoke(state: ApplicationState) =
        state.copy(
            applicationStatus = applicationStatus,
            theme = configuration.colorPalette,
            localization = Localization(
                LayoutDirection.valueOf(themeMode.toString()),
                overrides,
            ),
            startingNavigationMenu = userState,
            subNavigationRoutes = otherEntries.toNavigationRoutes(),
            navigationMenus = pageEntries.toNavigationRoutes(),
            recommendationsEnabled = isRtl,
            minRequiredVersionAndroid = title,
            storeUrlAndroid = subtitle,
            sideLoadDialogDismissible = showBanner,
            specialPagesEntries = configuration.specialPagesEntries,
            blockVPNConnection = isDarkMode,
            vpnErrorBarDisableAfter = version.toLong(),
            footer = footer,
        )
}
