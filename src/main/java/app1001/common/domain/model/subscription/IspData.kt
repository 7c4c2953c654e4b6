/*
 * Decodes a subscriber account record from JSON, mapping snake_case keys to camelCase properties
 * and nesting registration details as RegisteredOn.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so default Json settings require every key, though values may be
 * null.
 */
@Serializable
data class IspData(
    val address: String?,
    @SerialName("auto_renew") val autoRenew: Int?,
    val balance: Int?,
    val company: String?,
    @SerialName("contract_id") val contractId: String?,
    val email: String?,
    val firstname: String?,
    val id: Int?,
    val lastname: String?,
    @SerialName("loan_balance") val loanBalance: Int?,
    val name: String?,
    @SerialName("parent_id") val parentId: Int?,
    val phone: String?,
    @SerialName("profile_id") val profileId: Int?,
    @SerialName("registered_on") val registeredOn: RegisteredOn?,
    @SerialName("static_ip") val staticIp: String?,
    val username: String?
)
