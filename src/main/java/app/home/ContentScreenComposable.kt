/*
 * Captures thirty values at construction and replays them as one composable call: invoking an
 * instance calls MainContent with every stored field, in constructor order, unchanged. The class
 * has no other behaviour, so the whole MainContent call can be held and passed around as a single
 * object and run later inside composition. Every field is a private val, so each invocation passes
 * the same references. Anything that changes between calls does so inside those objects, such as
 * the MutableState, StateFlow and Flow values.
 */
package app.home

import androidx.compose.runtime.Composable
import app.main.MainEvent
import app.cast.ActivityAccessor
import app.cast.ActivityUpdateHandler
import app.cast.EventMapper
import app.analytics.EventCallback
import app.cast.CastError
import app.cast2.CastDelegate
import app.main.MainNavigationEffect
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import app.navigation3.TopLevelNavigationItem
import app.factory.FunctionReference2
import app.cache.flow.ResultState
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.MutableState
import android.content.Intent
import castmodel.CastUiState
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.safeMode.SafeModeActivationState
import app1001.common.domain.model.subscription.IspSubscriptionState
import app1001.common.domain.model.subscription.Subscription
import app1001.common.domain.model.cms.ApplicationStatus
import app1001.common.domain.model.cms.SpecialPagesEntries

/**
 * Parameter order matters because invoke forwards each value by position: reordering or inserting
 * a constructor parameter must be matched in the MainContent call below. dialogState is the only
 * nullable function type, and a null there reaches MainContent as null.
 */
internal class ContentScreenComposable(config: EventCallback, isSubscribed: Boolean, applicationStatus: ApplicationStatus, isPremium: Boolean, timeoutMillis: Long, contentSettings: TopLevelNavigationItem, leftPane: ImmutableList<TopLevelNavigationItem>, rightPane: ImmutableList<TopLevelNavigationItem>, searchState: CastDelegate, navigationState: CastUiState, headerSlot: StateFlow<Subscription>, footerSlot: StateFlow<IspSubscriptionState>, theme: MutableState<Intent?>, bodySlot: StateFlow<AuthState>, scrollState: ResultState, preferences: CastError, topItems: EventMapper, bottomItems: EventMapper, heroConfig: EventCallback, layoutPolicy: FunctionReference2, dialogState: ((MainEvent) -> Unit)?, sectionState: ActivityUpdateHandler, isTablet: Boolean, isLandscape: Boolean, title: String, specialPages: SpecialPagesEntries, overlay: StateFlow<SafeModeActivationState?>, playbackState: Flow<MainNavigationEffect>, isOffline: Boolean, listState: ActivityAccessor) {
    private val config = config
    private val isSubscribed = isSubscribed
    private val applicationStatus = applicationStatus
    private val isPremium = isPremium
    private val timeoutMillis = timeoutMillis
    private val contentSettings = contentSettings
    private val leftPane = leftPane
    private val rightPane = rightPane
    private val searchState = searchState
    private val navigationState = navigationState
    private val headerSlot = headerSlot
    private val footerSlot = footerSlot
    /**
     * theme is a MutableState<Intent?> held by reference, so a value written to it elsewhere is
     * what MainContent reads on its next use.
     */
    private val theme = theme
    private val bodySlot = bodySlot
    private val scrollState = scrollState
    private val preferences = preferences
    private val topItems = topItems
    private val bottomItems = bottomItems
    private val heroConfig = heroConfig
    private val layoutPolicy = layoutPolicy
    private val dialogState = dialogState
    private val sectionState = sectionState
    private val isTablet = isTablet
    private val isLandscape = isLandscape
    private val title = title
    private val specialPages = specialPages
    private val overlay = overlay
    private val playbackState = playbackState
    private val isOffline = isOffline
    private val listState = listState
    @Composable
    operator fun invoke() {
        MainContent(this.config, this.isSubscribed, this.applicationStatus, this.isPremium, this.timeoutMillis, this.contentSettings, this.leftPane, this.rightPane, this.searchState, this.navigationState, this.headerSlot, this.footerSlot, this.theme, this.bodySlot, this.scrollState, this.preferences, this.topItems, this.bottomItems, this.heroConfig, this.layoutPolicy, this.dialogState, this.sectionState, this.isTablet, this.isLandscape, this.title, this.specialPages, this.overlay, this.playbackState, this.isOffline, this.listState)
    }
}
