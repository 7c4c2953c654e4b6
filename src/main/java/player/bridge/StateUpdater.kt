/*
 * Updates owner.internalUiVisibleState in response to player events, with kind choosing the rule.
 * Kind 0 sets it to true on any TimedEvent, kind 1 derives it from an ad break's companions, and
 * any other kind derives it from the started ad. Each branch reads the current value and repeats
 * the call until it returns true. Branches 1 and 2 recompute the target on every attempt.
 */
package player.bridge

import Nc.K0
import ad.model.Ad
import player.event.AdBreakStarted
import player.event.AdStarted
import player.event.TimedEvent
import ze.r0_2

class StateUpdater(
    val owner: UiScope,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as TimedEvent
                @Suppress("UNCHECKED_CAST")
                val state = owner.internalUiVisibleState as r0_2<Boolean>
                do {
                    val value = state.value
                } while (!state.k(
                        value,
                        true
                    )
                ) // if CAS fails, other code modified value
            }
            1 -> {
                val adBreakStartedEvent = p1 as AdBreakStarted
                @Suppress("UNCHECKED_CAST")
                val state = owner.internalUiVisibleState as r0_2<Boolean>
                do {
                    val current = state.value
                    // This is false unless the result of K0 on the companions is an Ad whose
                    // adData reports requestsUi. A null anywhere along the chain also gives false.
                    val requestsUi: Boolean =
                        (adBreakStartedEvent.adBreak?.companions?.K0() as? Ad)?.adData()?.requestsUi == true
                } while (!state.k(
                        current,
                        requestsUi
                    )
                ) // if CAS fails, other code modified value
            }
            else -> {
                val adStartedEvent = p1 as AdStarted
                @Suppress("UNCHECKED_CAST")
                val state = owner.internalUiVisibleState as r0_2<Boolean>
                do {
                    val current = state.value
                    val requestsUi: Boolean = (adStartedEvent.ad as? Ad)?.adData()?.requestsUi == true
                } while (!state.k(
                        current,
                        requestsUi
                    )
                ) // if CAS fails, other code modified value
            }
        }
    }
}
