/*
 * Hosts the splash destination: it takes a given view model or builds one, redraws the splash from
 * its state, sends the content's dismiss back as SplashDismissed, and calls onFinished only on the
 * view model's Closed event.
 */
package splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.LocalAppColors
import factories.ColorBox
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The `splash` destination. */
object SplashRoute {

    /**
     * Plays the custom intro (a Lottie file from the configuration) when it is enabled, and calls
     * [onFinished] once the view model closes the splash (account loaded and intro done). With no
     * intro the animation counts as completed at once.
     */
    @Composable
    fun show(viewModel: VisibilityHandler?, onFinished: () -> Unit) {
        // The view model comes from the DI graph through the activity's wrapped factory, over the
        // back stack entry's own default factory.
        val owner = LocalViewModelStoreOwner.current
        // Walks up the context's wrappers to the hosting activity, which the factory wrap needs;
        // this runs even when a view model is passed in.
        val activity = LocalContext.current.findActivity()
        // The cast assumes the store owner also supplies a default factory, as activities and
        // navigation back stack entries do.
        val model = viewModel ?: viewModel<VisibilityHandler>(
            factory = ColorBox.wrapFactory(activity, (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory)
        )
        val state by model.splashState.collectAsState()
        // Events come from a channel, so each one reaches a single collector; only Closed is acted
        // on here.
        LaunchedEffect(model) { model.events.collect { if (it == SplashEvent.Closed) onFinished() } }
        Box(
            modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background),
            contentAlignment = Alignment.Center,
        ) {
            // The intro (kind 1) or the plain splash (kind 0); either ends the animation part.
            val kind = if (state.isCustomIntroEnabled && state.introLottieUrl.isNotEmpty()) 1 else 0
            SplashScreenContent(state, { model.processEvent(SplashDismissed) }, 0, kind).invoke(currentComposer, 0)
        }
    }

    /**
     * Precondition: the context is an Activity or a chain of ContextWrapper ending in one; any
     * other context fails the cast.
     */
    private fun Context.findActivity(): Activity {
        var context = this
        while (context !is Activity) {
            context = (context as ContextWrapper).baseContext
        }
        return context
    }
}
