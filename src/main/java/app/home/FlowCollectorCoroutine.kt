/*
 * Suspends while events is collected into a StateCollector built from 22, actionRegistry and
 * rootSections.
 */
package app.home

import app.flow.StateCollector
import app.flow.ChannelFlowProducer
import app.navigation.AppNavigator
import app.runtime.MeasurePolicyState

suspend fun collectNavigationEvents(events: ChannelFlowProducer, actionRegistry: AppNavigator, rootSections: MeasurePolicyState) {
    events.collect(StateCollector(22, actionRegistry, rootSections))
}
