/*
 * Adapts the main screen's plain values into the states and non-null handlers HomeContent needs,
 * then draws it inside the scaffold padding. Values that change are wrapped with
 * rememberUpdatedState so HomeContent's callbacks see the latest value without being rebuilt. The
 * content type and popup message are remembered here for HomeContent to read and write. The states
 * are created before any null check, so they survive compositions in which nothing is drawn.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import app.analytics.EventCallback
import app.cache.flow.ResultState
import app.cast.CastError
import app.cast.EventMapper
import app.cast2.CastDelegate
import app.navigation.AppNavigator
import app.navigation3.TopLevelNavigationItem
import app.ui.dialogs.PopupMessage
import app.ui.dialogs.PopupType
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.cms.SpecialPagesEntries
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app1001.common.domain.model.subscription.IspSubscriptionState
import app1001.common.domain.model.subscription.Subscription
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow
import state.HomeAction

/**
 * The main screen's scaffold body: the [HomeContent] (navigation host, overlays and dialogs) built
 * from the main screen's values, in its order, inside [paddingValues].
 */
@Composable
internal fun ScreenContentLambda(
    paddingValues: PaddingValues,
    appNavigator: AppNavigator,
    connectionState: ResultState,
    skipVideoPlay: Boolean,
    isVersionChecked: Boolean,
    idleTimeout: Long,
    castError: CastError?,
    videoEvent: EventMapper?,
    mainEvents: EventCallback?,
    startingNavigationMenu: TopLevelNavigationItem,
    navigationMenus: ImmutableList<TopLevelNavigationItem>,
    subNavigationRoutes: ImmutableList<TopLevelNavigationItem>,
    castDelegate: CastDelegate?,
    navigationEvent: EventMapper?,
    isExclusiveSubscription: Boolean,
    userSubscriptionTypeFlow: StateFlow<Subscription>,
    ispSubscriptionFlow: StateFlow<IspSubscriptionState>,
    isMultistepAuthenticationFlow: Boolean,
    eventCallback: EventCallback?,
    navigatorLambda: (() -> Unit)?,
    authStateFlow: StateFlow<AuthState>,
    localeCode: String,
    specialPagesEntries: SpecialPagesEntries,
    safeModeActivationStateFlow: StateFlow<SafeModeActivationState?>,
    bottomNavigationMenus: ImmutableList<TopLevelNavigationItem>,
    isLoggedIn: Boolean,
    userSubscription: Subscription,
    homeAction: MutableState<HomeAction>,
    ispSubscription: IspSubscriptionState,
    context: Context,
    safeModeActivationState: SafeModeActivationState?,
) {
    // The graph's actions read these at click time, so they get the states, kept up to date.
    val bottomMenusState = rememberUpdatedState<Any?>(bottomNavigationMenus)
    // rememberUpdatedState returns the same State object on every composition and only swaps its
    // value, so a lambda captured earlier still reads the current sign-in flag, ISP subscription
    // and safe-mode state.
    val isLoggedInState = rememberUpdatedState(isLoggedIn)
    val ispSubscriptionState = rememberUpdatedState(ispSubscription)
    val safeModeState = rememberUpdatedState(safeModeActivationState)
    // The premium content type last asked for (a package code), and the message shown over the
    // content.
    val contentTypeState = remember { mutableStateOf(0) }
    // Starts as PopupMessage(0, PopupType.None); the same state object is kept across
    // compositions, so a message written to it stays until replaced.
    val messageState = remember { mutableStateOf(PopupMessage(0, PopupType.None)) }
    // Arguments are evaluated left to right, so the first null among videoEvent, mainEvents,
    // castDelegate, navigationEvent and eventCallback returns from this function and nothing is
    // drawn for that composition. A null navigatorLambda becomes a no-op instead. A new
    // HomeContent is built on every composition, so lasting state belongs in the remembered states
    // passed to it.
    HomeContent(
        appNavigator,
        connectionState,
        skipVideoPlay,
        isVersionChecked,
        idleTimeout,
        castError,
        videoEvent ?: return,
        mainEvents ?: return,
        startingNavigationMenu,
        navigationMenus,
        subNavigationRoutes,
        castDelegate ?: return,
        navigationEvent ?: return,
        isExclusiveSubscription,
        userSubscriptionTypeFlow,
        ispSubscriptionFlow,
        isMultistepAuthenticationFlow,
        eventCallback ?: return,
        navigatorLambda ?: {},
        authStateFlow,
        localeCode,
        specialPagesEntries,
        safeModeActivationStateFlow,
        bottomMenusState,
        isLoggedInState,
        contentTypeState,
        messageState,
        ispSubscriptionState,
        context,
        safeModeState,
    ).Content(paddingValues)
}
