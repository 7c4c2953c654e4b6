/*
 * Holds serializable login identity and token metadata, with a default for every field.
 */
package app1001.common.domain.model.account

import kotlinx.serialization.Serializable

@Serializable
data class UserCredentials(
    val userId: String = "",
    val mobileNumber: String = "",
    val evCustomerId: String = "",
    val emails: List<String> = listOf(),
    val loginProvider: Provider = Provider.UNKNOWN,
    val creationTimestamp: Long = System.currentTimeMillis(),
    val issuer: String = "",
    val expirationTimestamp: Long = 0,
    val tokenIdentifier: String = ""
)
