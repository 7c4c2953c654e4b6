/*
 * Supplies the body of the root graph for the "main" destination by acting as a NavGraphBuilder
 * function. When composed, it turns the app, user, network, VPN, player and view-model flows into
 * Compose state. Once the loaded configuration passes its checks, it forwards those values
 * together with the callbacks and flows held in its fields to MainContent. Until that point
 * nothing is drawn, and the screen re-evaluates whenever any collected state changes.
 */
package app.navigation

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.analytics.EventCallback
import app.cast.CastError
import app.cast.EventMapper
import app.cast2.CastDelegate
import app.home.MainContent
import app.main.MainEvent
import app.main.MainViewModel
import app.main.MainUiState
import app.network.connectivity.ConnectivityManagerRef
import app.network.connectivity.VpnNetworkMonitor
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app1001.common.domain.model.subscription.Subscription
import kotlinx.coroutines.flow.StateFlow

/**
 * Builds the navigation graph holding the main destination. The arguments are the ones the
 * root graph (navigation.MainNavGraph) passes, in its order.
 */
internal class MainNavGraph(
    private val applicationState: StateFlow<MainUiState>,
    private val userState: StateFlow<CastError?>,
    private val networkMonitor: ConnectivityManagerRef,
    private val vpnNetworkMonitor: VpnNetworkMonitor,
    private val playerController: CastDelegate,
    private val viewModel: MainViewModel,
    private val navigationState: StateFlow<Subscription>,
    private val menuVisibility: MutableState<Intent?>,
    private val contentState: StateFlow<AuthState>,
    private val eventMapper: EventMapper,
    private val detailsEventMapper: EventMapper,
    private val actionReference: EventCallback,
    private val actionCallback: () -> Unit,
    private val uiEventHandler: (MainEvent) -> Unit,
    private val eventForwarder: (Any?) -> Any,
    private val overlayState: StateFlow<SafeModeActivationState>,
    private val eventDispatcher: () -> Any,
) : (NavGraphBuilder) -> Unit {
    /**
     * Invoking this registers one composable destination on the given builder. Several calls would
     * register "main" more than once.
     */
    override fun invoke(builder: NavGraphBuilder): Unit = builder.run {
    composable("main") {
        val uiState by applicationState.collectAsState()
        val user by userState.collectAsState()
        // The starting value is read from the connectivity manager right away, so the first frame
        // shows the real network state and not an empty one.
        val networkState by networkMonitor.networkState.collectAsState(
            networkMonitor.currentNetworkState(networkMonitor.connectivityManager)
        )
        // The VPN flag is also seeded by a direct query, so a VPN that is already active counts
        // from the first frame.
        val isVpnActive by vpnNetworkMonitor.vpnActive.collectAsState(
            VpnNetworkMonitor.isVpnActive(vpnNetworkMonitor.connectivityManager)
        )
        // The player state and the view-model state are collected here so that their changes
        // recompose MainContent.
        val playerState by playerController.stateHolder.collectAsState()
        val viewModelState by viewModel.asFlow().collectAsState()

        // the main screen is only shown once the configuration has loaded
        if (uiState.applicationStatus != ApplicationStatus.NO_OP &&
            uiState.applicationStatus != ApplicationStatus.ERROR &&
            uiState.navigationMenus.isNotEmpty() &&
            uiState.startingNavigationMenu != null
        ) {
            // The !! on startingNavigationMenu depends on the null check in the condition above.
            // The first argument is an EventCallback built from the view model with the name and
            // JVM signature of its onEvent(MainEvent).
            MainContent(
                EventCallback(1, viewModel, MainViewModel::class.java, "onEvent", "onEvent(Lapp/main/MainEvent;)V", 0),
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
                viewModel.ispSubscriptionStateFlow,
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
                viewModel.navigationEffectFlow,
                viewModelState.startWithOnboardingFlow,
                eventDispatcher,
            )
        }
    }
}
}
