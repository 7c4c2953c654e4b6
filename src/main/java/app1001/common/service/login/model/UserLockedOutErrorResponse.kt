package app1001.common.service.login.model

import kotlinx.serialization.Serializable

/** Body of a 423 reply to `svod/users/login`: when the lock-out ends (an ISO instant). */
@Serializable
data class UserLockedOutErrorResponse(
    val lockoutExpiresAt: String = "",
    val message: String? = null
)
