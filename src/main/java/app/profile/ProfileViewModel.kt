/*
 * Holds the profile screen's state in one MutableStateFlow that both the init collector and
 * onEvent update with copy, so each change keeps the other fields. On start it fetches the locales
 * once, then reads each cache store emission for the chosen locale and the Wi-Fi flag.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.config.coroutines.ConfigRepository
import app.content.details.TouchPoint
import app.viewmodel.StateViewModel
import app1001.common.domain.model.cms.LocaleData
import app.ui.support.CacheStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The profile screen: signs the user out ([logoutUseCase]), lists the languages the app offers
 * ([localeUseCase]) with the chosen one, and keeps the download-over-Wi-Fi-only setting ([cacheStore]).
 */
class ProfileViewModel(
    val touchPoint: TouchPoint,
    val logoutUseCase: suspend () -> Result<Unit>,
    val localeUseCase: ConfigRepository,
    val cacheStore: CacheStore,
) : StateViewModel<ProfileState, ProfileEvent>() {
    @Suppress("PropertyName")
    internal val _state = MutableStateFlow(ProfileState.Initial)

    val state = _state

    override fun createState() = _state

    init {
        viewModelScope.launch {
            // A failed fetch becomes an empty list, so the collector below still runs.
            val locales = localeUseCase.fetchMenus().getOrElse { emptyList() }
            // For each preference emission the selection falls back from the stored code to the
            // first locale, and then to a LocaleData of empty strings when the list is empty.
            cacheStore.events.collect { pref ->
                val selected = locales.find { it.code == pref.localeCode } ?: locales.firstOrNull() ?: LocaleData("", "")
                _state.update {
                    it.copy(selectedLocale = selected, availableLocales = locales, isDownloadOnlyOnWifi = pref.downloadOnlyOnWifi)
                }
            }
        }
    }

    fun onEvent(event: ProfileEvent) {
        when (event) {
            LogoutClicked -> viewModelScope.launch { logOut() }
            is DownloadOnlyOnWifiChanged -> {
                // The state changes first so the switch responds before the preference write
                // finishes.
                _state.update { it.copy(isDownloadOnlyOnWifi = event.enabled) }
                viewModelScope.launch { updateWifiPreference(event.enabled) }
            }
            LogoutAction -> {
                _state.update { it.copy(isLoggedOut = true) }
                event.emit()
            }
        }
    }
}
