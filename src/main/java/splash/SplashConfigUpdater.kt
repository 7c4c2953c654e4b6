/*
 * Fetches the config through the repository and copies its custom-intro flags into the splash
 * state, together with the intro audio and Lottie URLs from the held application configuration.
 */
package splash

import app1001.common.domain.model.cms.ApplicationConfiguration
import kotlinx.coroutines.flow.update

suspend fun SplashConfigUpdater(viewModel: VisibilityHandler) {
    val item = viewModel.configFacade.repository.fetchConfig()
    val customIntro = item.video.customIntro
    // Uses a new ApplicationConfiguration when no source or state is held, so the copy still gets
    // URLs.
    val config = viewModel.configHolder.source?.appConfigState?.value ?: ApplicationConfiguration()
    viewModel.splashState.update { it.copy(isCustomIntroEnabled = customIntro.customIntroEnabled, isIncludeAudio = customIntro.includeAudio, introAudioUrl = config.introAudioFileAndroid, introLottieUrl = config.introFileAndroid) }
}
