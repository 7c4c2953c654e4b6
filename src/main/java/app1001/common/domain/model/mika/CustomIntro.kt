/*
 * Serializable pair of boolean flags, both false when absent from decoded data.
 */
package app1001.common.domain.model.mika

import kotlinx.serialization.Serializable

@Serializable
data class CustomIntro(
    val customIntroEnabled: Boolean = false,
    val includeAudio: Boolean = false,
)
