package ads

import app.adstate.isTerminal
import ads.progressive.ProgressiveAdPlayer

internal class ScheduledItemListener(@JvmField val subject: Any, @JvmField val event: Int) :
    SwitchMapHolder {

    override fun onStateChanged(scheduledAdItem: AdState, newState: AdItemState) {
        when (event) {
            0 -> if (newState == AdItemState.ERROR) {
                (subject as AdScheduler).unschedule(scheduledAdItem)
            }
            else -> {
                val adSession = subject as ProgressiveAdPlayer
                val state = scheduledAdItem.state
                when {
                    state == AdItemState.LOADED -> adSession.prepareItem(scheduledAdItem)

                    state.isTerminal() -> {
                        adSession.destroyCurrentItem()

                        adSession.processNext()

                        if (!adSession.hasActiveItem()) adSession.resetSession()
                    }
                }
            }
        }
    }

}
