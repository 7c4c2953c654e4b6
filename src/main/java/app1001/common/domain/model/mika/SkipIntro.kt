/*
 * Holds two serializable integer timings, each zero when absent from input.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class SkipIntro(
    val displayInterval: Int = 0,
    val timeDelayToShow: Int = 0
)
