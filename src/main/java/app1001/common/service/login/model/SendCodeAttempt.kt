/*
 * Record of one code-send attempt; all three fields lack defaults, so each must be present when
 * decoding.
 */
package app1001.common.service.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendCodeAttempt(
    @SerialName("attempt_sid")
    val attemptSID: String,
    val channel: String,
    val time: String
)
