package validation

import ads.AdItemState

/** Checks on a scheduled ad item's state. */
object AdItemValidator {
    /** The item failed to load. */
    fun isFailed(state: AdItemState): Boolean = state == AdItemState.ERROR

    /** The item can no longer be played: it failed or was destroyed. */
    fun isInvalid(state: AdItemState): Boolean =
        state == AdItemState.ERROR || state == AdItemState.DESTROYED
}
