/*
 * Serializable VPN settings; absent keys decode to false and zero.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class Vpn(
    val blockConnections: Boolean = false,
    val errorBarDisableAfter: Int = 0
)
