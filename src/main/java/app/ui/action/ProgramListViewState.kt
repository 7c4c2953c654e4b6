/*
 * Holds one snapshot of a program list screen: loading and error flags, the channel list with a
 * selected index and id, the programs for a date with a starting index, and EPG start and end
 * bounds. EMPTY gives a starting value.
 */
package app.ui.action

import app1001.common.domain.model.Channel as EpgChannel
import app1001.common.domain.model.Program as EpgProgram
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime

data class ProgramListViewState(
    val isLoading: Boolean,
    val isError: Boolean,
    val channels: List<EpgChannel>,
    val selectedChannelIndex: Int,
    val scrollingDate: LocalDate,
    val programs: List<EpgProgram>,
    val startingProgramIndex: Int,
    val selectedChannelId: String,
    val selectedDate: LocalDate,
    val epgStartDay: LocalDateTime,
    val epgEndDay: LocalDateTime
) {
    companion object {
        /**
         * EMPTY is built once, when the companion loads, so its times stay fixed at that moment.
         * Both indices are -1, outside any position in the empty lists. The two dates use the UTC
         * clock, but epgStartDay and epgEndDay use the default zone, so near midnight they can
         * fall on different days.
         */
        val EMPTY = ProgramListViewState(
            isLoading = false,
            isError = false,
            channels = emptyList(),
            selectedChannelIndex = -1,
            scrollingDate = LocalDate.now(Clock.systemUTC()),
            programs = emptyList(),
            startingProgramIndex = -1,
            selectedChannelId = "",
            selectedDate = LocalDate.now(Clock.systemUTC()),
            epgStartDay = LocalDateTime.now(),
            epgEndDay = LocalDateTime.now()
        )
    }
}
