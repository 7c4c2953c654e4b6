package app1001.common.service.login.model

/**
 * User information from Firebase
 */
data class FirebaseUserInfo(
    val userId: String,
    val email: String,
    val phone: String,
    val creationTimestamp: Long
)
