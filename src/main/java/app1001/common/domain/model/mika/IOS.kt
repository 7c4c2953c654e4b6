/*
 * Serializable trio of screen strings, each empty when absent from input.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class IOS(
    val downgradePlansScreenV2: String = "",
    val subscriptionPlansScreen: String = "",
    val upgradePlansScreenV2: String = ""
)
