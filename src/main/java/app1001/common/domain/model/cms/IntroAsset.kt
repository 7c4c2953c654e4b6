package app1001.common.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Intro configuration: whether a custom intro is enabled, whether audio
 * is included, and the Android intro video and audio files.
 */
@Serializable
data class IntroAsset(
    val customIntroEnabled: Boolean = false,
    val includeAudio: Boolean = false,
    val introFileAndroid: String = "",
    val introAudioFileAndroid: String = ""
)
