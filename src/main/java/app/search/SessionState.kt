package app.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.auth.AuthStateHolder
import app.config.coroutines.ConfigRepository
import app.content.details.AccountFacade
import app.content.details.AccountStateObserver
import app.content.details.ConfigService
import app.content3.AnalyticsTracker
import app.flow.MappedStateFlow
import app.mika.MikaConfigProvider
import app.prefs.AppPreferences
import app.viewmodel.StateViewModel
import app1001.common.domain.model.cms.Page
import app1001.common.domain.model.mika.MikaConfigurationResponse
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ze.e0_2
import ze.h0_2

/**
 * Search screen state; the snapshot is held in _state and exposed read-only as state.
 */
class SessionState(
    val repository: AnalyticsTracker,
    val preferences: Jb.a_2,
    val analytics: ConfigService,
    appPrefs: AppPreferences,
    accountFacade: AccountFacade,
    mikaConfig: ConfigRepository
) : StateViewModel() {

    /**
     * Starts with an empty query and no programs, with ads enabled and favorites off. isLoggedIn
     * is read once here from the current session.
     */
    val _state = MutableStateFlow(
        SessionSnapshot(
            programsFilter = ErrorKind.of(2131952500),
            channelsFilter = ErrorKind.of(2131952239),
            teamsFilter = ErrorKind.of(2131952577),
            iptvFilter = ErrorKind.of(2131952495),
            query = TextFieldValue(""),
            programsData = emptyList(),
            advertisementPlaying = false,
            advertisementsEnabled = true,
            advertisementPage = Page.EMPTY,
            liveSchedule = null,
            favoritesEnabled = false,
            isLoggedIn = (accountFacade.authState as AuthStateHolder).session.isLoggedIn()
        )
    )

    override val state: StateFlow<SessionSnapshot> = _state

    var searchJob: Job? = null
    val mikaConfig: StateFlow<MikaConfigurationResponse> = (mikaConfig.source as MikaConfigProvider).config

    /**
     * Seeded with appPrefs.current(), so it has a value before changes first emits.
     */
    val results: StateFlow<Int?> = appPrefs.changes.stateIn(
        viewModelScope,
        h0_2.a,
        appPrefs.current()
    )

    init {
        e0_2.l(MappedStateFlow(events(), 3)).stateIn(viewModelScope, h0_2.a, Nc.w_2.a)

        viewModelScope.launch(block = SessionStateInit(this))

        AccountStateObserver(accountFacade.accountChanges(), this, 23).launchIn(viewModelScope)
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
