package ads

import app.player.seek.NoPositionChange
import app.player.seek.Seek
import app.player.seek.TimeShift
import app.player.status.isPlaying
import app.schedule.scheduledTime
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StateCollector(private val _ads: AdManager, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Seek or time shift: drop the ads scheduled inside the skipped range
            0 -> {
                val (from, to) = when (value) {
                    is Seek -> Pair(value.from.time, value.to.time)
                    is TimeShift -> Pair(value.from, value.to)
                    NoPositionChange -> return
                    else -> throw NoWhenBranchMatchedException()
                }
                val relay = _ads.adEventRelay
                val playhead = _ads.playhead.value
                if (!(from >= to)) {
                    val scheduler = relay.scheduler
                    val skipped = scheduler.itemsFlow.value.filter { item ->
                        val config = item.config
                        if (config.isPersistent) {
                            false
                        } else {
                            val time = config.scheduledTime(playhead)?.toDouble()
                            time != null && time >= from && time < to
                        }
                    }
                    for (item in skipped) {
                        item.config.toString()
                        item.setState(AdItemState.DESTROYED)
                        scheduler.unschedule(item)
                        relay.releaser.release(item)
                    }
                }
            }
            // Playhead changed: re-sort the scheduled items around it
            1 -> {
                val scheduler = _ads.adSchedule
                val playhead = (value as Double?) ?: -1.0
                val comparator = scheduler.progress
                comparator.playhead = playhead
                scheduler.itemsState.update { it.sortedWith(comparator) }
            }
            2 -> _ads.clearAdSchedule()
            else -> {
                val playing = _ads.store.playbackState.status.flow.value.isPlaying()
                val time = _ads.store.playbackState.playheadTime.flow.value
                val isActive = playing || _ads.pendingJob.let { it != null && !it.isCompleted }
                val keepWatching = playing || _ads.pendingJob.let { it != null && !it.isCompleted }
                _ads.handleState(isActive, time, keepWatching)
            }
        }
    }

}
