package app.ui.action

import androidx.lifecycle.viewModelScope
import app.helpers.Helpers
import app.ui.dispatch.FlowCollectorSwitch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ObserveStateEffect(private val viewModel: ChannelViewModel) {
    suspend fun run() {
        // collectLatest cancels handling of a state that is still in progress when a newer state
        // arrives.
        FlowCollectorSwitch(viewModel.state, 7).collectLatest { state ->
            val channelId = state.selectedChannelId
            Helpers.processDate(state.epgStartDay)
            Helpers.processDate(state.epgEndDay)
            // Re-select the channel in a separate job and wait for it to finish.
            viewModel.viewModelScope.launch {
                // Reads the latest state rather than the collected one. The index is -1 when no
                // channel has that id.
                val index = viewModel.state.value.channels.indexOfFirst { it.id == channelId }
                viewModel.state.update { it.copy(selectedChannelIndex = index, programs = emptyList()) }
            }.join()
        }
    }
}
