/*
 * Serializable record of four country strings: a code, two names and a phone code.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case JSON keys onto camelCase properties, and the defaults let missing
 * keys decode as empty strings.
 */
@Serializable
data class CountryCode(
    @SerialName("alpha2_code")
    val alpha2Code: String = "",
    @SerialName("arabic_name")
    val arabicName: String = "",
    @SerialName("english_name")
    val englishName: String = "",
    @SerialName("phone_code")
    val phoneCode: String = "",
)
