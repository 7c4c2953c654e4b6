/*
 * Decodes a user reply: the JSON "data" key fills ispData, next to a nullable status code and
 * permission list.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IspUserResponse(
    @SerialName("data")
    val ispData: IspData?,
    val status: Int?,
    val permissions: List<String>?
)
