package ads

import app.subscription2.EventEmitter
import player.event.AdScheduled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class AdScheduler(@JvmField val _eventEmitter: EventEmitter) {
    @JvmField var scheduledCount: Int = 0

    @JvmField val progress = AdSourceLoadJob().apply { playhead = -1.0 }

    @JvmField val listener = ScheduledItemListener(this, 0)

    @JvmField val itemsState = MutableStateFlow(emptyList<AdState>())

    @JvmField val itemsFlow = itemsState.asStateFlow()

    fun schedule(scheduledAdItem: AdState) {
        scheduledAdItem.addStatusListener(listener)

        itemsState.update { (it + scheduledAdItem).sortedWith(progress) }

        val count = ++scheduledCount
        AdScheduled(count).let(_eventEmitter::post)
    }

    fun unschedule(scheduledAdItem: AdState) {
        scheduledAdItem.removeStatusListener(listener)

        itemsState.update { it - scheduledAdItem }
    }

}
