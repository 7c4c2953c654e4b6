/*
 * Watches the channel view model's state and reloads programmes when the selected channel or the
 * EPG day range changes. distinctUntilChangedBy ignores every other state update. collectLatest
 * cancels a load still in progress when a newer selection arrives. Each pass first records the
 * channel index and clears programs, then stores the loaded list.
 */
package app.ui.action

import app.helpers.Helpers
import app.ui.dispatch.FlowCollectorSwitch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.coroutineScope

class ObserveStateEffect(private val viewModel: ChannelViewModel) {
    suspend fun run() {
        FlowCollectorSwitch(viewModel.state.distinctUntilChangedBy { Triple(it.selectedChannelId, it.epgStartDay, it.epgEndDay) }, 7).collectLatest { state ->
            val channelId = state.selectedChannelId
            val from = Helpers.processDate(state.epgStartDay)
            val to = Helpers.processDate(state.epgEndDay)
            // Re-select the channel in a child scope and wait for it to finish.
            coroutineScope {
                // indexOfFirst gives -1 when no channel has the selected id.
                val index = viewModel.state.value.channels.indexOfFirst { it.id == channelId }
                viewModel.state.update { it.copy(selectedChannelIndex = index, programs = emptyList()) }
                val programs = viewModel.loadPrograms(channelId, from, to)
                viewModel.state.update { it.copy(programs = programs) }
            }
        }
    }
}
