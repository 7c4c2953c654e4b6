package app.main

internal suspend fun MainViewModel.logAppLaunchSuspend(): Unit {
    // Logs the launch event only when this is the first launch.
    appLaunchLogger.logAppLaunchIfFirst(AnalyticsEventLambda)
}
