/*
 * Passes the first-time launch event to localAnalyticsDataSourceHelper.logAppLaunchIfFirst.
 */
package app.main

internal suspend fun MainViewModel.logAppLaunchSuspend(): Unit {
    localAnalyticsDataSourceHelper.logAppLaunchIfFirst(AnalyticsEventLambda.APP_LAUNCH_FIRST_TIME)
}
