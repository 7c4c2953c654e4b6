package app1001.common.domain.model

import kotlinx.serialization.Serializable

/** The user's app settings: UI language and whether downloads wait for Wi-Fi. */
@Serializable
data class ApplicationPreferences(
    val localeCode: String = "",
    val downloadOnlyOnWifi: Boolean = false
)
