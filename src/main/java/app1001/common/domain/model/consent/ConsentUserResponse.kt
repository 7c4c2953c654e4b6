/*
 * Holds one consent prompt and the user's answer to it, decoded from JSON by
 * kotlinx.serialization.
 */
package app1001.common.domain.model.consent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to null, an empty paragraph list or false
 * instead of failing; titleString, having no SerialName, is read from the key "titleString".
 */
@Serializable
data class ConsentUserResponse(
    @SerialName("acceptButtonString")
    val acceptButtonString: String? = null,
    @SerialName("checkboxString")
    val checkboxString: String? = null,
    @SerialName("consentCode")
    val consentCode: String? = null,
    @SerialName("denyButtonString")
    val denyButtonString: String? = null,
    @SerialName("id")
    val id: Int? = null,
    @SerialName("paragraphs")
    val paragraphs: List<String?> = listOf(),
    val titleString: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("userConsented")
    val userConsented: Boolean? = false
)
