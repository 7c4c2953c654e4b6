/*
 * Acts as a plain function that marks an analytics event as a share, tagging it with the tracker's
 * level and the shared asset's id.
 */
package app.viewmodel

import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import app1001.common.domain.model.MediaAsset

class ShareTracker(
    private val tracker: AnalyticsTracker,
    private val asset: MediaAsset
) : (AnalyticsEvent) -> Unit {
    /**
     * Mutates the event in place.
     */
    override fun invoke(event: AnalyticsEvent) {
        event.name = "action.share"
        event.put("shareLevel", tracker.level)
        event.put("contentId", asset.id)
    }
}
