/*
 * Serializable record of one send-code attempt: its sid, channel and time.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendCodeAttempt(
    @SerialName("attempt_sid")
    val attemptSID: String = "",
    val channel: String = "",
    val time: String = "",
)
