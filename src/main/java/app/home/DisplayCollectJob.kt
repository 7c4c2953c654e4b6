/*
 * Suspends while the settings view model's events are collected into a FlowSink that wraps the
 * delegate.
 */
package app.home

import app.settings.SettingsViewModel
import app.ui.MultiActionLambda
import app.viewmodel.FlowSink

class DisplayCollectJob(
    private val listener: SettingsViewModel,
    private val delegate: MultiActionLambda,
) {
    suspend operator fun invoke() {
        listener.events.collect(FlowSink(delegate, 15));
    }
}
