/*
 * Holds the movie details state for one asset and builds the view models for the details route.
 * PlaybackViewModel loads through AssetDetailsSource when it is created and publishes a
 * PlaybackState that starts out loading. PlaybackAssistedFactory makes that source from the shared
 * repository, mapper and local data source. PlaybackViewModelFactory passes the route's page,
 * asset id and auto-play flag through it to ViewModelProvider.
 */
package playback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.AppRepository
import app.mika.mapper.AssetMapper
import app1001.common.data.local.datasource.LocalDataSourceImpl
import app1001.common.domain.model.Asset
import app1001.common.domain.model.cms.Page
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the movie details screen shows. */
data class PlaybackState(
    val isLoading: Boolean = true,
    val asset: Asset? = null,
    val isFavorite: Boolean = false,
    val error: String? = null,
)

/** The movie details of [assetId]: the asset and whether it is a favourite; [autoPlay] asks to start playing once loaded. */
class PlaybackViewModel(
    val page: Page,
    val assetId: String,
    var autoPlay: Boolean,
    private val source: AssetDetailsSource,
) : ViewModel() {
    private val mutableState = MutableStateFlow(PlaybackState())
    val state: StateFlow<PlaybackState> = mutableState.asStateFlow()

    init {
        load()
    }

    fun load() {
        mutableState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // The asset and the favourite flag are fetched one after the other in the same
            // coroutine; a failed favourite read simply gives false.
            val result = source.loadAsset(assetId)
            val favorite = source.isFavorite(assetId)
            // On failure, asset becomes null and error takes the exception's message, which can
            // itself be null.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    asset = result.getOrNull(),
                    isFavorite = favorite,
                    error = result.exceptionOrNull()?.message,
                )
            }
        }
    }

    fun toggleFavorite() {
        // The wanted flag is the opposite of the one shown. The state changes only after the
        // backend accepts the change, so a rejected toggle leaves the icon as it was.
        val wanted = !mutableState.value.isFavorite
        viewModelScope.launch {
            if (source.setFavorite(assetId, wanted, mutableState.value.asset)) mutableState.update { it.copy(isFavorite = wanted) }
        }
    }

    /** Reads and clears the auto-play request. */
    fun consumeAutoPlay(): Boolean = autoPlay.also { autoPlay = false }
}

/** Builds [PlaybackViewModel]s over the application graph's account repository and asset mapper. */
class PlaybackAssistedFactory(
    private val appRepository: AppRepository,
    private val assetMapper: AssetMapper,
    private val localDataSource: LocalDataSourceImpl?,
) {
    /**
     * Each call makes a new source over the same shared dependencies.
     */
    fun detailsSource(): AssetDetailsSource = AssetDetailsSource(appRepository, assetMapper, localDataSource)

    fun create(page: Page, assetId: String, autoPlay: Boolean): PlaybackViewModel =
        PlaybackViewModel(page, assetId, autoPlay, detailsSource())
}

/** The route's view model factory. */
class PlaybackViewModelFactory(
    private val assistedFactory: PlaybackAssistedFactory,
    private val page: Page,
    private val assetId: String,
    private val autoPlay: Boolean,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: every requested class gets a PlaybackViewModel, so this factory must
     * be used only for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(page, assetId, autoPlay) as T
}
