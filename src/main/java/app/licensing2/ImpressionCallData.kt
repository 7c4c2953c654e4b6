/*
 * Serializable record of the fields sent for an impression; extended is Transient, so it is left
 * out of the serialized form and needs its default.
 */
package app.licensing2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.bitmovin.player.core.impression.ImpressionCallData")
class ImpressionCallData(
    val version: String = "3.127.0",
    val domain: String,
    val key: String,
    val timestamp: Long? = null,
    val platform: String,
    val type: String,
    @Transient
    val extended: Boolean = false
)
