/*
 * Collects the view model's events, passing each to a ConditionalActionCollector that wraps the
 * callback.
 */
package splash

import app.ui.ConditionalActionCollector

suspend fun SplashCollectJob(viewModel: VisibilityHandler, function: () -> Unit) {
    viewModel.events.collect(ConditionalActionCollector(function, 3))
}
