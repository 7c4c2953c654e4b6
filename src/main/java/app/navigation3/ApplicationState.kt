/*
 * Bundles the app's runtime configuration into one immutable value: locale, localization, status,
 * theme, navigation route sets, feature switches, VPN settings, and minimum versions with store
 * links for Android and Android TV.
 */
package app.navigation3

import app.localization.Localization
import app.navigation.NavigationRoutes
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.cms.SpecialPagesEntries

/**
 * Being a data class, changes go through copy and equality compares every field; theme is an
 * untyped map and startingNavigationMenu may be null.
 */
data class ApplicationState(
    val localeCode: String,
    val applicationStatus: ApplicationStatus,
    val theme: Map<*, *>,
    val localization: Localization,
    val startingNavigationMenu: TopLevelNavigationItem?,
    val subNavigationRoutes: NavigationRoutes,
    val navigationMenus: NavigationRoutes,
    val bottomNavigationMenus: NavigationRoutes,
    val searchEnabled: Boolean,
    val recommendationsEnabled: Boolean,
    val minRequiredVersionAndroid: String,
    val storeUrlAndroid: String,
    val sideLoadDialogDismissible: Boolean,
    val specialPagesEntries: SpecialPagesEntries,
    val blockVPNConnection: Boolean,
    val vpnErrorBarDisableAfter: Long,
    val isCastDialogDisabled: Boolean,
    val minRequiredVersionAndroidTV: String,
    val storeUrlAndroidTv: String,
)
