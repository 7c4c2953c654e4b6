/*
 * Keeps a content page's screen state in one flow that starts as MyContentState.DEFAULT and is
 * updated by collectors started in init. Favorites always feed allFavorites. Watched items feed
 * modules only when the page has continue-watching containers. uiState separately exposes the
 * stored subscription type.
 */
package app.content.state

import androidx.lifecycle.viewModelScope
import app.R
import app.asset.ContentRepository
import app.prefs.AppPreferences
import app.viewmodel.StateViewModel
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.cms.Container
import app1001.common.domain.model.cms.Page
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class ContentViewModel(
    val page: Page,
    repository: ContentRepository,
    preferences: AppPreferences,
) : StateViewModel<MyContentState, Unit>() {
    /**
     * createState returns this same instance, so the base class and the init collectors share one
     * flow.
     */
    val state: MutableStateFlow<MyContentState> = MutableStateFlow(MyContentState.DEFAULT)

    override fun createState(): MutableStateFlow<MyContentState> = state

    /**
     * Collection starts eagerly and is seeded with getSubscriptionType(), so a value exists before
     * the first emission.
     */
    val uiState: StateFlow<Int?> = preferences.subscriptionTypeFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        preferences.getSubscriptionType()
    )

    init {
        // Keep the favorites in the state in sync with the local data source
        (repository.localDataSource as LocalDataSourceImpl).observeFavoriteAssets()
            .map { favorites -> state.update { it.copy(allFavorites = favorites) } }
            .launchIn(viewModelScope)
        // The page's continue-watching modules list what was played (the stored items with progress)
        val watchedContainers = page.containerList.filter { it.template.itemType == Container.ItemType.ContinueWatching }
        // Without such containers no watched collector starts and modules stays empty. Each
        // emission rebuilds modules: two containers give two modules that share the watched list,
        // each keeping its own template.
        if (watchedContainers.isNotEmpty()) {
            (repository.localDataSource as LocalDataSourceImpl).observeWatchedAssets()
                .map { watched ->
                    state.update { current ->
                        current.copy(modules = watchedContainers.map { MyContentModuleState(R.string.bookmarks_banner_title, watched, false, it.template) })
                    }
                }
                .launchIn(viewModelScope)
        }
    }

}
