/*
 * Suspends to collect the activity's effect flow into a FlowSink built with the activity and index
 * 7.
 */
package app.cast

import app.player.events.FlowSink
import mobile.app.Mobile1001Activity

suspend fun observeActivationState(activity: Mobile1001Activity) {
    activity.eventSource.effectFlow.collect(FlowSink(activity, 7))
}
