/*
 * Decodes usage limits from snake_case JSON keys; each byte count and the uptime arrive as
 * nullable strings rather than numbers.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Limits(
    @SerialName("rx_bytes")
    val rxBytes: String?,
    @SerialName("rxtx_bytes")
    val rxtxBytes: String?,
    @SerialName("tx_bytes")
    val txBytes: String?,
    @SerialName("uptime_seconds")
    val uptimeSeconds: String?
)
