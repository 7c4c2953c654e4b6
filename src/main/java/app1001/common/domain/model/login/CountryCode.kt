/*
 * Describes one country decoded from snake_case JSON keys; every field defaults to empty when its
 * key is missing.
 */
package app1001.common.domain.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryCode(
    @SerialName("english_name")
    val englishName: String = "",
    @SerialName("arabic_name")
    val arabicName: String = "",
    @SerialName("alpha2_code")
    val alphaCode: String = "",
    @SerialName("phone_code")
    val phoneCode: String = ""
)
