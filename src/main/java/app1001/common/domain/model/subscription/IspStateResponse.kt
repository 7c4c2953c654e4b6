/*
 * Decodes a subscription state reply; every field defaults to null, so keys missing from the JSON
 * still decode.
 */
package app1001.common.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class IspStateResponse(
    val status: EligibilityStatus? = null,
    val redirectionUrl: String? = null,
    val packageCode: Int? = null
) {
    /**
     * Falls back to 0 when packageCode is null, so a null code gives 0 and a code of 3 gives 3.
     */
    val packageType: Int get() = packageCode ?: 0
}
