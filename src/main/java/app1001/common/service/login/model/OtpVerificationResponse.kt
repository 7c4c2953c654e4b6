/*
 * Carries the OTP verification result; fields missing on decode default to empty strings.
 */
package app1001.common.service.login.model

import kotlinx.serialization.Serializable

@Serializable
data class OtpVerificationResponse(
    val status: String = "",
    val authToken: String = "",
    val refreshToken: String = "",
    val resetToken: String = ""
)
