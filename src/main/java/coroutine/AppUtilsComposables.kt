/*
 * Runs the splash's animation step. Each composable ends by calling onFinished: either at once, or
 * when the intro ends or fails to load.
 */
package coroutine

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import splash.SplashState

/** Composables the screens reach as AppUtils members. */
object AppUtils {

    /**
     * The splash without a custom intro: nothing plays, so [onFinished] (the animation's end) runs
     * at once; the splash background stays until the view model closes the splash.
     */
    @Composable
    fun SplashContent(state: SplashState, onFinished: () -> Unit) {
        // Keyed on the intro flag, so onFinished runs on first composition and again only if that
        // flag changes.
        LaunchedEffect(state.isCustomIntroEnabled) { onFinished() }
    }

    /**
     * The custom intro: plays the configured Lottie file ([SplashState.introLottieUrl]) once;
     * [onFinished] runs at its end, or at once when the file cannot be loaded.
     */
    @Composable
    fun SplashIntroContent(state: SplashState, onFinished: () -> Unit) {
        // The composition is fetched from the URL. Until it arrives its value is null, and the
        // animation below draws nothing.
        val result = rememberLottieComposition(LottieCompositionSpec.Url(state.introLottieUrl))
        val composition = result.value
        val progress by animateLottieCompositionAsState(composition, iterations = 1, speed = 1f)
        // A load failure ends the intro at once instead of leaving the splash waiting.
        LaunchedEffect(result.isFailure) { if (result.isFailure) onFinished() }
        // Progress at 1 after the single iteration marks the end. The null check keeps the effect
        // from firing before a composition exists.
        LaunchedEffect(composition, progress) {
            if (composition != null && progress >= 1f) onFinished()
        }
        LottieAnimation(composition, { progress }, Modifier.fillMaxSize())
    }
}
