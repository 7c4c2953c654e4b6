/*
 * Asks the analytics helper to log the main screen event, passing the login main screen lambda.
 */
package app.main

class LogMainScreenCoroutine(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        viewModel.localAnalyticsDataSourceHelper.logMainScreenEvent(AnalyticsEventLambda.LOGIN_MAIN_SCREEN)
    }
}
