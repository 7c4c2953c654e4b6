package app.player.state2

import androidx.lifecycle.viewModelScope
import app.player.state.BasePlayerViewModel
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Collects player state and events from the BasePlayerViewModel.
 */
class PlaybackStateCollector(
    private val viewModel: BasePlayerViewModel
) {
    /**
     * Collect all player state and events.
     *
     * Also keeps the layout direction in line with the language of the state.
     */
    suspend fun collect() {
        // This collector runs in viewModelScope and only re-runs the layout update when the audio
        // language actually changes.
        viewModel.state.asStateFlow()
            .map { it.audioLanguage }
            .distinctUntilChanged()
            .onEach { LayoutDirectionUpdater(viewModel).update(it) }
            .launchIn(viewModel.viewModelScope)

        // Start collecting player state
        viewModel.observeState()
        
        // Start collecting events
        viewModel.collectEvents()
    }
}
