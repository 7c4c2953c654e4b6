/*
 * Holds the immutable splash screen state; the config updater and request completer change it only
 * by copying it.
 */
package splash

import app1001.common.domain.model.mika.MikaConfigurationResponse

data class SplashState(
    val isCustomIntroEnabled: Boolean,
    val isIncludeAudio: Boolean,
    val introAudioUrl: String,
    val introLottieUrl: String,
    val requestCompleted: Boolean,
    val animationCompleted: Boolean,
    val mikaConfigurationResponse: MikaConfigurationResponse
)
