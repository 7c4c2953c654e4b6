/*
 * One-argument function whose kind selects its job: testing the argument against the captured
 * transition's observed state, or building a TransitionCleanup from it.
 */
package ui

import animation.TransitionCleanup
import animation.TransitionState

import kotlin.jvm.internal.Lambda

class AdManager(
    @JvmField val captured: TransitionState,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? =
        when (kind) {
            0 -> {
                !(o == captured.observedState.value)
            }
            1 -> {
                TransitionCleanup(captured, 0)
            }
            else -> {
                // Any kind other than 0 or 1 lands here.
                TransitionCleanup(captured, 1)
            }
        }
}
