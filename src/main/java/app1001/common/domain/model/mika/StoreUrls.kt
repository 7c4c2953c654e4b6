/*
 * Holds three serializable per-platform URL strings, each empty when absent from input.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class StoreUrls(
    val android: String = "",
    val androidTV: String = "",
    val iOS: String = ""
)
