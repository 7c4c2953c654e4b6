package app.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.R
import app.config.coroutines.ConfigRepository
import app.content.details.AccountFacade
import app.prefs.AppPreferences
import app.session.SearchResultViewState
import app.viewmodel.StateViewModel
import app1001.common.domain.model.Asset
import app1001.common.domain.model.AuthState
import app1001.common.domain.model.MediaAsset
import app1001.common.domain.model.mika.MikaConfigurationResponse
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import search.AssetEvent
import search.ButtonEvent
import search.IndexEvent
import search.NextPageEvent
import search.SearchEvent
import search.SelectionReset
import search.SubmitEvent

/**
 * Search screen state; the snapshot is held in _state and exposed read-only as state. The DI graph
 * passes the content tracker, the cache source and the content detail flows first; searching reads
 * none of them.
 */
class SessionState(
    val repository: Any,
    val preferences: Any,
    val analytics: Any,
    val appPrefs: AppPreferences,
    val accountFacade: AccountFacade,
    val configRepository: ConfigRepository
) : StateViewModel<SearchState, Asset>() {

    /**
     * Starts with an empty query and no results; isLoggedIn starts from the current session and
     * follows the account's changes.
     */
    val _state = MutableStateFlow(
        SearchState(
            searchResult = SearchResultViewState(titleRes = R.string.shows),
            movieResult = SearchResultViewState(titleRes = R.string.movies),
            showResult = SearchResultViewState(titleRes = R.string.tv_shows),
            seriesResult = SearchResultViewState(titleRes = R.string.series),
            query = TextFieldValue(""),
            isLoggedIn = accountFacade.getAuthState() is AuthState.LoggedIn
        )
    )

    val state: StateFlow<SearchState> = _state

    override fun createState(): MutableStateFlow<SearchState> = _state

    /** The result the user picked, to open. */
    val effects: Flow<Asset>
        get() = events

    var searchJob: Job? = null
    val mikaConfig: StateFlow<MikaConfigurationResponse> = configRepository.stateFlow
        .map { it ?: MikaConfigurationResponse() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, configRepository.stateFlow.value ?: MikaConfigurationResponse())

    /** Every result of the last search, in rank order; the tabs show the pages revealed so far. */
    @Volatile
    var allResults: List<MediaAsset> = emptyList()

    /**
     * Seeded with the stored subscription tier, so it has a value before changes first emits.
     */
    val results: StateFlow<Int?> = appPrefs.premiumContentTypeFlow.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        appPrefs.currentPremiumContentType()
    )

    /** The recent searches, newest first. */
    val suggestions: StateFlow<List<String>> = appPrefs.recentSearchesFlow
        .map { it.reversed() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch(block = SessionStateInit(this))

        accountFacade.authStateFlow.onEach {
            _state.update { it.copy(isLoggedIn = accountFacade.getAuthState() is AuthState.LoggedIn) }
        }.launchIn(viewModelScope)
    }

    fun processEvent(event: SearchEvent) {
        when (event) {
            is ButtonEvent -> _state.update { it.copy(query = event.query) }
            is SelectionReset -> _state.update { it.copy(query = TextFieldValue("")) }
            is NextPageEvent -> selectPage(_state.value.page + 1)
            is IndexEvent, is SubmitEvent -> saveQuery()
            is AssetEvent -> {
                saveQuery()
                event.asset.emit()
            }
        }
    }

    /** Keeps the current query among the recent searches when it is a valid one. */
    private fun saveQuery() {
        val query = _state.value.query.text.trim()
        if (query.isNotEmpty() && isValidQuery(query)) {
            viewModelScope.launch { appPrefs.saveRecentSearch(query) }
        }
    }

    fun selectPage(page: Int) {
        // Cancelling first stops an earlier page request from running alongside the new one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(block = SearchPageJob(page, this))
    }

    fun isValidQuery(query: String): Boolean {
        // Queries shorter than the threshold pass only if wholly numeric. With a threshold of 3,
        // "ab" fails while "42" and "-1.5" pass. Longer queries always pass.
        if (query.length < mikaConfig.value.search.minimumLetterThreshold) {
            // Numeric queries are accepted below the letter threshold
            val pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?")
            if (!pattern.matcher(query).matches()) {
                return false
            }
        }
        return true
    }
}
