/*
 * Keeps the program guide's state in a MutableStateFlow. init starts the state-observing effect
 * and then the channel load, the date actions move the day shown, and loadPrograms fetches one
 * channel's programs for a time range. Loading and failures show up as isLoading and isError in
 * the state.
 */
package app.ui.action

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app1001.common.domain.model.Program
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import playback.AssetDetailsSource

/**
 * The program guide's view model: holds the [ProgramListViewState], loads the channels, and
 * re-selects the channel (loading its programs of the guide's range, epgStartDay to epgEndDay)
 * whenever the state names a new one ([ObserveStateEffect]); the date actions pick the day shown.
 * The guide's days are UTC days.
 */
class ChannelViewModel(private val source: AssetDetailsSource? = null) : ViewModel() {

    val state = MutableStateFlow(ProgramListViewState.EMPTY)

    init {
        viewModelScope.launch { ObserveStateEffect(this@ChannelViewModel).run() }
        loadChannels()
    }

    fun loadChannels() {
        // Without a source nothing loads, and the state stays as it is.
        val source = source ?: return
        state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            source.loadChannels()
                .onSuccess { channels ->
                    // The guide spans yesterday to six days ahead (the calendar's range); today is shown first.
                    val day = LocalDate.now(ZoneOffset.UTC)
                    // An already chosen channel is kept. Otherwise the first channel is picked, or
                    // an empty id when the list is empty. Example: for UTC day D, the range runs
                    // from D−1 at 00:00 to D+6 at 23:59:59, with nanoseconds zeroed.
                    state.update {
                        it.copy(
                            isLoading = false,
                            channels = channels,
                            selectedChannelId = it.selectedChannelId.ifEmpty { channels.firstOrNull()?.id.orEmpty() },
                            selectedDate = day,
                            scrollingDate = day,
                            epgStartDay = day.minusDays(1).atStartOfDay(),
                            epgEndDay = day.plusDays(6).atTime(LocalTime.MAX.withNano(0)),
                        )
                    }
                }
                .onFailure { state.update { it.copy(isLoading = false, isError = true) } }
        }
    }

    /** The guide's date actions: the day picked in the calendar ([UpdateDate]) or selected ([SelectDate]) is shown. */
    fun onEvent(action: BaseDownloadService) {
        // Any other BaseDownloadService action is ignored.
        val date = when (action) {
            is UpdateDate -> action.date
            is SelectDate -> action.date
            else -> return
        }
        // Both dates move together, and the day is not checked against the guide's range.
        state.update { it.copy(selectedDate = date, scrollingDate = date) }
    }

    /** The programs of [channelId] starting in [from]..[to) (ISO date-times); none when it fails. */
    suspend fun loadPrograms(channelId: String, from: String, to: String): List<Program> {
        // An empty channel id returns no programs without calling the source.
        if (channelId.isEmpty()) return emptyList()
        // A failure sets isError, but a later success does not clear it. A null source gives an
        // empty list.
        return source?.loadPrograms(channelId, from, to)
            ?.onFailure { state.update { it.copy(isError = true) } }
            ?.getOrNull().orEmpty()
    }
}
