/*
 * Serializable Android settings; missing fields decode as a default SideloadMessage and empty
 * string.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class Android(
    val sideloadMessage: SideloadMessage = SideloadMessage(),
    val subscriptionPlansScreen: String = "",
)
