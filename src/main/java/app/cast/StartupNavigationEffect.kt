/*
 * Reacts to the application status, but only while foregroundState is true. It logs the status to
 * Analytics, moves the navigator according to the status's ordinal, and then asks viewModel to
 * check for a forced update. Being a suspend (CoroutineScope) -> Unit, it can be run as a
 * coroutine effect.
 */
package app.cast

import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import android.os.Build
import app.main.MainEvent
import state.AppState
import app.main.CheckForceUpdate
import mobile.app.Mobile1001Activity

class StartupNavigationEffect(
    private val navigator: NavHostController,
    private val activity: Mobile1001Activity,
    private val viewModel: (MainEvent) -> Unit,
    private val foregroundState: State<*>,
    private val appStatusState: State<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (foregroundState.value as Boolean) {
            Analytics.get().track {
                name = "application_status"
                putProperty("status", (appStatusState.value as AppState).applicationStatus.name)
            }
            val applicationStatus = (appStatusState.value as AppState).applicationStatus
            // branches follow the declaration order of ApplicationStatus
            when (applicationStatus.ordinal) {
                0 -> {
                    val entry = navigator.currentBackStackEntry
                    val route = entry?.destination?.route
                    // The app returns to splash only when it is not already there and the back stack
                    // holds more than 2 entries.
                    if (route != "splash" && navigator.currentBackStack.value.size > 2) {
                        navigator.navigate("splash", NavigateOptions.SPLASH_OPTIONS)
                    }
                }
                7, 2, 3, 6, 4, 5 -> {
                    val status = (appStatusState.value as AppState).applicationStatus
                    // The status name replaces the placeholder: a status named N yields the route
                    // init-error?status=N.
                    navigator.navigate("init-error?status={applicationStatus}".replace("{applicationStatus}", status.name, false), NavigateOptions.INIT_ERROR_OPTIONS)
                }
                1 -> {
                    // The splash entry is popped before the main route is opened.
                    navigator.popBackStack()
                    navigator.navigate("main")
                    // On API 33 and higher the notification permission is requested only when
                    // checkSelfPermission does not return 0 (granted).
                    if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                }
                else -> {}
            }
            // Runs for every status after any navigation, as long as the app is in the foreground.
            viewModel(CheckForceUpdate(activity.appInfo))
        }
    }
}
