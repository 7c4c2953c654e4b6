package app1001.common.domain.model.account

/**
 * Represents a user account.
 */
data class User(
    val userId: String = "",
    val email: String = "",
    val phoneNumber: String = ""
)
