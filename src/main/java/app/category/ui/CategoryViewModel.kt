/*
 * Drives a category screen from one state flow and picks its source by type. Continue-watching
 * observes locally watched assets and enriches them with progress, recommendations stream content
 * through the collector, and any other type pages through the repository. The page size is read
 * from config before any load. Every non-null hub event calls loadNextPage, which does nothing
 * once no more pages remain. The package's extension functions read and update _state directly.
 */
package app.category.ui

import androidx.lifecycle.viewModelScope
import app.data.ContentRepository
import app.domain.ConfigService
import app.events.EventHub
import app.prefs.AppPreferences
import app.viewmodel.StateViewModel
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.cms.Page
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val page: Page,
    title: String,
    internal val urlPath: String,
    private val type: String,
    internal val layout: String,
    private val repository: ContentRepository,
    internal val dataSource: ContentRepository,
    private val localDataSource: LocalDataSourceImpl,
    private val configProvider: ConfigService,
    internal val movieSource: ContentRepository,
    internal val episodeRepository: ContentRepository,
    prefs: AppPreferences,
    eventHub: EventHub
) : StateViewModel<CategoryDataState, Any>() {
    /**
     * Search text passed to observeContent for recommendations; it is empty by default.
     */
    internal var query = ""
    internal val _state = MutableStateFlow(CategoryDataState(title = title, isLoading = true))
    override fun createState() = _state

    init {
        prefs.premiumContentTypeFlow.stateIn(viewModelScope, SharingStarted.Eagerly, prefs.currentPremiumContentType())
        eventHub.events.filterNotNull().onEach { loadNextPage() }.launchIn(viewModelScope)
        // The page size is set before the type switch, so the first loadNextPage uses the
        // configured limit and not 0.
        _state.update { current ->
            current.copy(ovpPageSize = configProvider.getConfig().video.ovpPageSize)
        }
        when (type) {
            "CONTINUE_WATCHING" -> {
                _state.update { current -> current.copy(isLoading = true) }
                // Each list of watched assets is fetched concurrently inside coroutineScope, so
                // mapping waits for every fetch and cancels the rest if one fails. The result
                // replaces the items and turns off paging. An upstream error ends the stream and
                // shows the error state.
                localDataSource.observeWatchedAssets()
                    .map { assets -> coroutineScope { loadAssetListProgress(assets, this) } }
                    .onEach { assets ->
                        _state.update { current ->
                            current.copy(items = assets.filterNotNull(), isLoading = false, hasMorePage = false)
                        }
                    }
                    .catch { _state.update { current -> current.copy(isLoading = false, isError = true) } }
                    .launchIn(viewModelScope)
            }
            "RECOMMENDATIONS" -> viewModelScope.launch { loadCategory(this) }
            else -> loadNextPage()
        }
    }

    /**
     * Launches one collection of the page at the current offset with the configured size, and
     * updateAssets advances the offset afterwards. A failure clears loading and sets the error
     * flag.
     */
    fun loadNextPage() {
        val limit = _state.value.ovpPageSize
        // After a page reports no more pages, later calls, including those triggered by events,
        // return here.
        if (!_state.value.hasMorePage) return
        val offset = _state.value.offset
        repository.getCategoryAssets(urlPath, offset, limit)
            .onEach { _state.update { current -> current.copy(isLoading = false) } }
            .onEach { updateAssets(it) }
            .catch { _state.update { current -> current.copy(isLoading = false, isError = true) } }
            .launchIn(viewModelScope)
    }
}
