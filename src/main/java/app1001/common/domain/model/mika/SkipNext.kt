/*
 * Holds a serializable countdown and delay, each zero when absent from input.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class SkipNext(
    val countdownTimer: Int = 0,
    val timeDelayToShow: Int = 0
)
