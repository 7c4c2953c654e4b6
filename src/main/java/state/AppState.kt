package state

import app.navigation3.TopLevelNavigationItem
import app1001.common.domain.model.cms.ApplicationConfiguration
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.cms.SpecialPagesEntries
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ui.AppLayoutDirection
import ui.UiMode

/**
 * What the main screen shows of the application as a whole: its status, the configuration and the
 * navigation built from it, and the remote settings (search, store links, VPN policy). The main
 * graph reads it as [app.main.MainUiState].
 */
data class AppState(
    val localeCode: String = "",
    val applicationStatus: ApplicationStatus = ApplicationStatus.NO_OP,
    val languages: List<String> = emptyList(),
    val uiMode: UiMode = UiMode.Default,
    val configuration: ApplicationConfiguration? = null,
    val navigationMenus: PersistentList<TopLevelNavigationItem> = persistentListOf(),
    val subNavigationRoutes: PersistentList<TopLevelNavigationItem> = persistentListOf(),
    val menuItems: PersistentList<TopLevelNavigationItem> = persistentListOf(),
    val searchEnabled: Boolean = true,
    val recommendationsEnabled: Boolean = true,
    val minRequiredVersion: String = "",
    val storeUrl: String = "",
    val isSideloadMessageDismissible: Boolean = true,
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val blockVPNConnection: Boolean = false,
    val vpnErrorBarDisableAfter: Long = 10L,
    val isAutoPlayEnabled: Boolean = true,
    val minRequiredTvVersion: String = "",
    val tvStoreUrl: String = "",
    val dictionary: Map<String, String> = emptyMap(),
    val layoutDirection: AppLayoutDirection = AppLayoutDirection.LTR,
    val startingNavigationMenu: TopLevelNavigationItem? = null,
)
