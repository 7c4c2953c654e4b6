/*
 * Composes the home screen body inside the scaffold padding. It builds a NavHost from the app
 * graph, then the message, availability and fade overlays, then whichever dialogs the current
 * state asks for. Plain constructor values are fixed for each instance, while State parameters are
 * read inside Content, so changes to them recompose it. Each dialog callback sends an event back
 * through onPopupStateChange or onEvent, and those events update the state that decides whether
 * the dialog shows.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import app.analytics.EventCallback
import app.cache.flow.AvailableState
import app.cache.flow.ResultState
import app.cast2.CastDelegate
import app.common.StateAction
import app.cast.EventMapper
import app.cast.CastError
import app.ui.dialogs.PopupMessage as BannerMessage
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem
import app.popup.PopupState
import app.safemode.SafeModeDialog
import app.subscription.ui.IspSubscriptionDialog
import app.theme.Dimens
import app.ui.compose.AnimatedFadeContent
import app.ui.compose.ShowDialog
import app.ui.overlay.AvailabilityOverlay
import app.ui.overlay.MessageOverlay
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app1001.common.domain.model.subscription.IspSubscriptionState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow
import app.R
import app1001.common.domain.model.AuthState

/**
 * Holds every value and callback the home body needs, so Content takes only the scaffold padding.
 */
internal class HomeContent(
    private val navigator: AppNavigator,
    private val loadState: ResultState,
    private val isConnected: Boolean,
    private val isInPip: Boolean,
    private val overlayValue: Long,
    private val popupState: CastError?,
    private val onPopupStateChange: EventMapper,
    private val onEvent: EventCallback,
    private val selectedItem: TopLevelNavigationItem,
    private val mainMenuItems: ImmutableList<TopLevelNavigationItem>,
    private val subMenuItems: ImmutableList<TopLevelNavigationItem>,
    private val castDelegate: CastDelegate,
    private val eventMapper: EventMapper,
    private val subscription: Boolean,
    private val enabled: StateFlow<*>,
    private val fromByteRange: StateFlow<*>,
    private val forwardingLinks: Boolean,
    private val onReselect: EventCallback,
    private val onMenuClick: () -> Unit,
    private val routeEvents: StateFlow<AuthState>,
    private val routeArgument: String,
    private val specialPagesEntries: SpecialPagesEntries,
    private val pageEvents: StateFlow<*>,
    private val navigationState: State<Any?>,
    private val fromIspUpgradeState: State<Boolean>,
    private val trackingSourceState: MutableState<Int>,
    private val messageState: MutableState<BannerMessage>,
    private val ispSubscriptionState: State<IspSubscriptionState>,
    private val context: Context,
    private val safeModeState: State<SafeModeActivationState?>,
) {
    @Composable
    fun Content(innerPadding: PaddingValues) {
        val modifier = Modifier.padding(innerPadding)
        // The builder is keyed only on navigator, so the graph keeps the menu items, flows and
        // callbacks captured in the composition where navigator last changed. The two unchecked
        // casts only widen the declared type, so the graph writes into the same state objects this
        // class reads.
        NavHost(
            navController = navigator.navController,
            startDestination = "navigation_destination",
            modifier = modifier,
            // Remembered: NavHost rebuilds its graph whenever the builder changes, and a graph set
            // during composition recomposes it again.
            builder = remember(navigator) { AppNavGraph(
                selectedItem,
                mainMenuItems,
                subMenuItems,
                navigator,
                castDelegate,
                eventMapper,
                subscription,
                enabled,
                fromByteRange,
                forwardingLinks,
                onReselect,
                onMenuClick,
                routeEvents,
                routeArgument,
                specialPagesEntries,
                pageEvents,
                onEvent,
                navigationState,
                fromIspUpgradeState,
                trackingSourceState.let { @Suppress("UNCHECKED_CAST") (it as MutableState<Any?>) },
                messageState.let { @Suppress("UNCHECKED_CAST") (it as MutableState<Any?>) },
            ) },
        )

        // Reading the value here subscribes Content to message changes, so the overlay redraws
        // when a new message is set.
        val message = messageState.value
        // It has no key, so the action is created once and keeps the messageState instance from
        // the first composition.
        val onMessageAction = remember { StateAction(messageState, 19) }
        MessageOverlay(
            message,
            Modifier.fillMaxSize().padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
            onMessageAction,
        )

        // Any ResultState other than AvailableState, such as a loading or error state, counts as
        // unavailable.
        val isAvailable = loadState is AvailableState
        AvailabilityOverlay(innerPadding, isAvailable)
        // It is enabled only when both flags hold; connected but not in picture-in-picture gives
        // false.
        AnimatedFadeContent(innerPadding, isConnected && isInPip, overlayValue)

        // popupState is compared against PopupState constants; null or any other value draws no
        // dialog.
        when (popupState) {
            PopupState.InternetOff -> {
                // Retry and cancel are separate instances but both send PopupState.Hidden, so
                // either button only hides the dialog. Both are rebuilt when onPopupStateChange
                // changes.
                val onRetry = remember(onPopupStateChange) { ActionLambda(onPopupStateChange) }
                val onCancel = remember(onPopupStateChange) { ActionLambda(onPopupStateChange) }
                ShowDialog(titleResId = R.string.internet_off, retryOnClick = onRetry, cancelOnClick = onCancel)
            }

            // It behaves like the InternetOff case; only the title resource differs.
            PopupState.AnotherDevice -> {
                val onRetry = remember(onPopupStateChange) { ActionLambda(onPopupStateChange) }
                val onCancel = remember(onPopupStateChange) { ActionLambda(onPopupStateChange) }
                ShowDialog(titleResId = R.string.logged_in_on_another_device, retryOnClick = onRetry, cancelOnClick = onCancel)
            }

            else -> {}
        }

        // Each field is read from the same State, so a new IspSubscriptionState recomposes this
        // block and the dialog sees a consistent set of values.
        val showIspDialog = ispSubscriptionState.value.showIspDialog
        val ispName = ispSubscriptionState.value.ispName
        val eligibleIspPremium = ispSubscriptionState.value.isEligibleIspPremium
        val ispSubscriptionPackageCode = ispSubscriptionState.value.ispSubscriptionPackageCode
        // Both actions send onEvent with their own code and are recreated only when onEvent
        // changes.
        val onIspDismiss = remember(onEvent) { HomeEventAction(onEvent, 5) }
        val onIspSecondary = remember(onEvent) { HomeEventAction(onEvent, 6) }
        // The redirect action is not remembered, so a new instance is built on each recomposition.
        // It reads the eligibility and tracking state only when clicked.
        IspSubscriptionDialog(
            showIspDialog,
            ispName,
            onIspDismiss,
            onIspSecondary,
            IspRedirectAction(navigator, onEvent, context, ispSubscriptionState, fromIspUpgradeState, trackingSourceState),
            eligibleIspPremium,
            ispSubscriptionPackageCode,
        )

        // The == true check maps both a null state and a null flag to a hidden dialog.
        val showSafeModeDialog = safeModeState.value?.showSafeModeDialog == true
        // The three safe-mode buttons each send onEvent with a different code and are keyed on
        // onEvent like the ISP actions.
        val onSafeModeFirst = remember(onEvent) { HomeEventAction(onEvent, 2) }
        val onSafeModeSecond = remember(onEvent) { HomeEventAction(onEvent, 3) }
        val onSafeModeThird = remember(onEvent) { HomeEventAction(onEvent, 4) }
        SafeModeDialog(showSafeModeDialog, onSafeModeFirst, onSafeModeSecond, onSafeModeThird)
    }
}
