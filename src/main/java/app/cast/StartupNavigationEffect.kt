package app.cast

import V.W_2
import analytics.Analytics
import android.os.Build
import app.navigation3.ApplicationState
import app.analytics.EventCallback
import app.cast.EventMapper
import app.main.CheckForceUpdate
import mobile.app.Mobile1001Activity

/**
 * Routes the app from the current application status. It does nothing unless foregroundState holds
 * true.
 */
class StartupNavigationEffect(
    private val navigator: L3.J_2,
    private val activity: Mobile1001Activity,
    private val viewModel: EventCallback,
    private val foregroundState: W_2,
    private val appStatusState: W_2,
) : suspend (we.H_2) -> Unit {
    override suspend fun invoke(scope: we.H_2) {
        if (foregroundState.value as Boolean) {
            // The event is tracked before any navigation, so it is sent even for statuses that do
            // not navigate.
            Analytics.get().track(EventMapper(appStatusState, 6))
            val applicationStatus = (appStatusState.value as ApplicationState).applicationStatus
            // branches follow the declaration order of ApplicationStatus
            when (applicationStatus.ordinal) {
                0 -> {
                    val entry = navigator.g.h() as L3.l?
                    val route = entry?.b?.route
                    // The app returns to splash only when it is not already there and the count in
                    // navigator.g is above 2.
                    if (route != "splash" && navigator.g.c > 2) {
                        navigator.m("splash", NavigateOptions.SPLASH_OPTIONS)
                    }
                }
                7, 2, 3, 6, 4, 5 -> {
                    val status = (appStatusState.value as ApplicationState).applicationStatus
                    // The status name is placed in the route's query, so the error screen gets it
                    // as a string.
                    navigator.m("init-error?status={applicationStatus}".replace("{applicationStatus}", status.name, false), NavigateOptions.INIT_ERROR_OPTIONS)
                }
                1 -> {
                    // navigator.o runs before the main route is opened.
                    navigator.o()
                    L3.s_2.n(navigator, "main", null, 6)
                    // The notification permission is asked for only on API 33 and above, and only
                    // when it is not already granted; 0 means granted.
                    if (Build.VERSION.SDK_INT >= 33 && r1.h_2.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        activity.notificationPermissionLauncher.a("android.permission.POST_NOTIFICATIONS")
                    }
                }
                else -> {}
            }
            // The force update check runs on every foreground pass, whatever the status.
            viewModel(CheckForceUpdate(activity.appInfo))
        }
    }
}
