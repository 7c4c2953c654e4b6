package app1001.common.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A date as the ISP's user service writes it: local date text plus its time zone. */
@Serializable
data class RegisteredOn(
    val date: String? = null,
    @SerialName("timezone_type") val timezoneType: Int? = null,
    val timezone: String? = null
)
