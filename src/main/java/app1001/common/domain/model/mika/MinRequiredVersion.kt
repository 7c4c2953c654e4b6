/*
 * Serializable per-platform version strings; field defaults let decoding succeed when keys are
 * absent.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class MinRequiredVersion(
    val android: String = "",
    val androidTV: String = "",
    val iOS: String = ""
)
