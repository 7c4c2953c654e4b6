/*
 * Registers the root destinations on a NavGraphBuilder through a function object. The splash
 * destination writes true into the shared splashState when the splash is done. The main
 * destination is a nested graph whose content comes from app.navigation.MainNavGraph, fed with the
 * main view model's flows, the cast delegate, the intent state and the event callbacks. The
 * init-error destination renders the application status. Everything outside the destination
 * lambdas is evaluated once, when invoke builds the graph.
 */
package navigation

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.cast.ActivityAccessor
import app.cast.ActivityUpdateHandler
import app.cast.EventMapper
import app.cast2.CastDelegate
import app.main.MainActivityState
import app.main.MainEvent
import app.ui.composables.ApplicationStatusContent
import mobile.app.Mobile1001Activity
import splash.SplashRoute

/**
 * The app's root navigation graph, whose start destination is `splash`: the splash screen, the
 * nested main graph (route `main_destination`, start `main`) and the init-error screen, registered
 * in that order. [branch] is 3, the only graph this builds.
 *
 * @param intentState the launch or deep-link intent waiting to be routed.
 * @param splashState set to true when the splash screen has finished.
 * @param onEvent the main view model's event handler.
 * @param mainState the main screen state ([MainActivityState]).
 */
class MainNavGraph(
    private val activity: Mobile1001Activity,
    private val intentState: State<*>,
    private val splashState: State<*>,
    private val onEvent: (MainEvent) -> Unit,
    private val mainState: State<*>,
    private val branch: Int,
) : (NavGraphBuilder) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("splash") {
            @Suppress("UNCHECKED_CAST")
            val finished = splashState as MutableState<Any?>
            // splashState has to be a MutableState at runtime; otherwise the cast throws when this
            // destination is first composed. Only the value's type goes unchecked.
            SplashRoute.show(null) { finished.value = true }
        }

        // The view model is fetched once per dependency. Each owner is only used for the one
        // property read from it below.
        val mainViewModel = activity.mainViewModel()
        // Reading the lazy value forces the cast delegate to be created when the graph is built.
        val castDelegate = activity.castDelegateLazy.value as CastDelegate
        // The two EventMapper wrappers share onEvent and differ only in their integer argument.
        val mainNavGraph = app.navigation.MainNavGraph(
            mainViewModel.applicationStateFlow,
            mainViewModel.castErrorFlow,
            mainViewModel.connectivityManager,
            mainViewModel.vpnDetector,
            castDelegate,
            mainViewModel,
            mainViewModel.userSubscriptionTypeFlow,
            intentState as MutableState<Intent?>,
            mainViewModel.authStateFlow,
            EventMapper(onEvent, 0),
            EventMapper(onEvent, 1),
            app.analytics.EventCallback(1, mainViewModel, mainViewModel.javaClass, "changeLanguage", "changeLanguage(Ljava/lang/String;)V", 0, 9),
            mainViewModel::reloadConfiguration,
            onEvent,
            ActivityUpdateHandler(activity, 1),
            mainViewModel.safeModeActivationFlow,
            ActivityAccessor(activity, 1),
        )
        builder.navigation(startDestination = "main", route = "main_destination") {
            // Invoking the inner graph with this nested builder places its destinations under
            // main_destination, so one of them must be main, the start destination.
            mainNavGraph(this)
        }

        // The retry flag is read once, when the graph is built.
        val retrying = (mainState.value as MainActivityState).isAppLoading
        // Built once and shared by every visit to the init-error destination.
        val statusContent = ApplicationStatusContent(mainViewModel.applicationStateFlow, ActivityUpdateHandler(activity, 2), retrying)
        // The route carries the application status as an optional query argument.
        builder.composable("init-error?status={applicationStatus}") {
            statusContent.Content()
        }
    }
}
