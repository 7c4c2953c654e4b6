/*
 * Backs a details screen's login, action and subscription state, plus its play and watchlist
 * analytics. Construction reads the login flag once, starts an eager subscription-type StateFlow,
 * and launches collectors in viewModelScope. These copy cache emissions into title and pass
 * auth-state emissions to DispatchingFlow with this model. Watchlist toggles write on the IO
 * dispatcher, read the count back, then track three events.
 */
package app.details

import analytics.LocalAnalyticsDataSourceHelper
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.asset.AssetCountFlow
import app.asset.SessionRepositoryImpl
import app.compose2.ToggleTrackingFunction
import app.content.details.AccountFacade
import app.content.details.ContentDataSource
import app.content.details.DispatchingFlow
import app.content.details.LocalDataSource
import app.asset.MappedFlow
import app.content.details.WatchlistRepository
import app.prefs.AppPreferences
import app.tracking.CountTrackingFunction
import app.ui.support.CacheStore
import app.ui.TrackingLambda
import app.viewmodel.StateViewModel
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.subscription.PremiumContentType
import app1001.common.domain.model.subscription.isFree
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class DetailsViewModel(
    cacheStore: CacheStore,
    val watchlistRepository: WatchlistRepository,
    accountFacade: AccountFacade,
    val localDataSource: LocalDataSource,
    val localAnalyticsDataSourceHelper: LocalAnalyticsDataSourceHelper,
    appPreferences: AppPreferences,
    val dataSource: ContentDataSource
) : StateViewModel() {
    val isLoggedInFlow: MutableStateFlow<BaseDetailsViewState>
    val isLoggedInState: StateFlow<BaseDetailsViewState>
    val actionsFlow: MutableStateFlow<ActionsViewState>
    val actionsState: StateFlow<ActionsViewState>
    val favoriteAssets: StateFlow<Int?>
    var title: String
    init {
        // The cast requires a SessionRepositoryImpl; any other repository type throws
        // ClassCastException during construction.
        val localUserAuthDataSource = (accountFacade.accountRepository as SessionRepositoryImpl).localUserAuthDataSource
        this.isLoggedInFlow = MutableStateFlow(BaseDetailsViewState(localUserAuthDataSource.isLoggedIn))
        this.isLoggedInState = this.isLoggedInFlow.asStateFlow()
        this.actionsFlow = MutableStateFlow(ActionsViewState.EMPTY)
        this.actionsState = this.actionsFlow.asStateFlow()
        // Eagerly starts collecting at once, and getSubscriptionType() supplies the value readers
        // see before the first emission.
        this.favoriteAssets = appPreferences.subscriptionTypeFlow.stateIn(viewModelScope, SharingStarted.Eagerly, appPreferences.getSubscriptionType())
        // Assigned before the collector launches, because viewModelScope may run onEach at once on
        // the main thread, and a later assignment would wipe that title.
        this.title = ""
        MappedFlow(cacheStore.stateFlow, 2).onEach { title = it }.launchIn(viewModelScope)
        DispatchingFlow(accountFacade.getAuthStateFlow(), this, 9).launchIn(viewModelScope)
    }

    fun onPlayClicked(subscriptionType: Int, premiumContentType: PremiumContentType, content: MediaAsset) {
        // Non-free content with a free subscription sends the subscribe-click event. A non-free
        // subscription logs a first-watch event for any content. Free content on a free
        // subscription sends nothing.
        if (!premiumContentType.isFree() && subscriptionType.isFree()) {
            Analytics.provider().track(AnalyticsTrackingFunction(content, 0))
        } else if (!subscriptionType.isFree()) {
            viewModelScope.launch {
                localAnalyticsDataSourceHelper.logFirstStartWatchEvent(subscriptionType, premiumContentType, TrackingLambda(content, 29))
            }
        }
    }

    fun toggleWatchlist(mediaAsset: MediaAsset, isAdded: Boolean) {
        // Events are tracked only after the write and the count read finish; if either throws, no
        // event is sent.
        viewModelScope.launch {
            // Stores the change off the main thread, then reads back the watchlist size
            val watchlistCount = withContext(Dispatchers.IO) {
                watchlistRepository.source.updateWatchlist(mediaAsset, isAdded)
                // first() waits for one emission and throws NoSuchElementException if the flow
                // ends empty; the cast requires a LocalDataSourceImpl behind the repository.
                AssetCountFlow((localDataSource.repository.localSource as LocalDataSourceImpl).observeFavoriteAssets(), 0).first()
            }
            Analytics.provider().track(ToggleTrackingFunction(1, mediaAsset, isAdded))
            Analytics.provider().track(WatchlistTrackingFunction(isAdded, mediaAsset, watchlistCount))
            Analytics.provider().track(CountTrackingFunction(watchlistCount, 3))
        }
    }
}
