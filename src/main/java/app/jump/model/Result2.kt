/*
 * Serializable content result whose defaults let absent JSON keys decode to empty strings, zero,
 * false or empty lists, while requiredConsentCode has no default and must be present.
 */
package app.jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial names map JSON keys onto properties, for example required_package onto packageCode.
 */
@Serializable
@SerialName("app1001.common.service.jump.model.Result")
data class Result(
    val contentId: String = "",
    val contentType: String = "",
    val rank: Int = 0,
    val genres: List<String> = emptyList(),

    @SerialName("imagebanner")
    val imagebanner: String? = "",

    @SerialName("imagelandscape")
    val imagelandscape: String? = "",

    @SerialName("imageportrait")
    val imageportrait: String? = "",

    val title: String = "",
    @SerialName("contenttypeexternal")
    val contenttypeexternal: String = "",

    @SerialName("is_premium")
    val is_premium: Boolean = false,

    @SerialName("is_family_safe")
    val isFamilySafe: Boolean = false,

    @SerialName("required_package")
    val packageCode: Int?=0,

    @SerialName("required_consent_code")
    val requiredConsentCode: String?
)
