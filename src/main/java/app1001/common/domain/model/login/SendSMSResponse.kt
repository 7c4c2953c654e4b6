/*
 * Models the reply to a send-SMS request as one serializable data class.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when the JSON leaves out any field; an
 * absent amount or payee stays null.
 */
@Serializable
data class SendSMSResponse(
    val sid: String = "",
    val serviceSid: String = "",
    val accountSid: String = "",
    val seid: String = "",
    val to: String = "",
    val channel: String = "",
    val status: String = "",
    val valid: Boolean = false,
    val lookup: Lookup = Lookup(),
    val amount: String? = null,
    val payee: String? = null,
    val sendCodeAttempts: List<SendCodeAttempt> = emptyList(),
    val dateCreated: String = "",
    val dateUpdated: String = "",
    val url: String = "",
)
