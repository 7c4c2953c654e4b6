package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.action.ActionCallback
import app.cast.EventDispatcher
import app.cast.EventForwarder
import app.cast.EventMapper
import app.function.ActionReference
import app.navigation.MainContent
import app.main.MainActivityViewModel
import app.main.MainUiState
import app.network.connectivity.NetworkMonitor
import app.network.connectivity.VpnNetworkMonitor
import app.player.PlayerController
import app.ui.UiEventHandler
import app.user.UserState
import app1001.common.domain.model.cms.ApplicationStatus
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds the navigation graph holding the main destination.
 */
public fun mainNavGraph(
    applicationState: StateFlow<MainUiState>,
    userState: StateFlow<UserState>,
    networkMonitor: NetworkMonitor,
    vpnNetworkMonitor: VpnNetworkMonitor,
    playerController: PlayerController,
    viewModel: MainActivityViewModel,
    navigationState: StateFlow<*>,
    menuVisibility: MutableState<*>,
    contentState: StateFlow<*>,
    eventMapper: EventMapper,
    detailsEventMapper: EventMapper,
    actionReference: ActionReference,
    actionCallback: ActionCallback,
    uiEventHandler: UiEventHandler,
    eventForwarder: EventForwarder,
    overlayState: StateFlow<*>,
    eventDispatcher: EventDispatcher,
): NavGraphBuilder.() -> Unit = {
    composable("main_destination") {
        // Every flow is collected before the status check, so a change to any of them recomposes
        // this destination even while the main screen is hidden.
        val uiState by applicationState.collectAsState()
        val user by userState.collectAsState()
        // The current network state is read synchronously as the initial value, so the first frame
        // does not wait for the flow to emit.
        val networkState by networkMonitor.networkState.collectAsState(
            networkMonitor.currentNetworkState(networkMonitor.connectivityManager)
        )
        // Same for the VPN flag: it is queried once up front to seed collectAsState.
        val isVpnActive by vpnNetworkMonitor.vpnActive.collectAsState(
            VpnNetworkMonitor.isVpnActive(vpnNetworkMonitor.connectivityManager)
        )
        val playerState by playerController.playerState.collectAsState()
        val viewModelState by viewModel.uiState.collectAsState()

        // the main screen is only shown once the configuration has loaded
        if (uiState.applicationStatus != ApplicationStatus.NO_OP &&
            uiState.applicationStatus != ApplicationStatus.ERROR &&
            uiState.navigationMenus.isNotEmpty() &&
            uiState.startingNavigationMenu != null
        ) {
            MainContent(
                viewModel::processEvent,
                isVpnActive,
                uiState.applicationStatus,
                uiState.blockVPNConnection,
                uiState.vpnErrorBarDisableAfter,
                uiState.startingNavigationMenu!!,
                uiState.navigationMenus,
                uiState.subNavigationRoutes,
                playerController,
                playerState,
                navigationState,
                viewModel.sideMenuState,
                menuVisibility,
                contentState,
                networkState,
                user,
                eventMapper,
                detailsEventMapper,
                actionReference,
                actionCallback,
                uiEventHandler,
                eventForwarder,
                uiState.searchEnabled,
                uiState.recommendationsEnabled,
                uiState.localeCode,
                uiState.specialPagesEntries,
                overlayState,
                viewModel.apiEvent,
                viewModelState.isAnyOnBoardingNotShown,
                eventDispatcher,
            )
        }
    }
}
