/*
 * Fills an analytics event for a watchlist add or removal, naming it from isAdded. It records the
 * asset's title, content type and external flag, plus the watchlist count given by the caller.
 */
package app.details

import app.analytics.AnalyticsEvent
import contenttype.ContentTypeUtils
import app1001.common.domain.model.MediaAsset

class WatchlistTrackingFunction(isAdded: Boolean, asset: MediaAsset, watchlistCount: Int) : kotlin.jvm.functions.Function1<AnalyticsEvent, Unit> {
    override fun invoke(event: AnalyticsEvent): Unit {
        event.name = if (isAdded) "added_to_watchlist" else "removed_from_watchlist"
        event.put("content_title", asset.title)
        event.put("content_type", ContentTypeUtils.contentTypeOf(asset).name)
        // This source value is the same for every event built here.
        event.put("add_watchlist_source", "page title")
        event.put("is_external", (asset.isExternalSource == true).toString())
        event.put("watchlist_count", watchlistCount.toString())
    }

    private val asset: MediaAsset = asset
    private val isAdded: Boolean = isAdded
    private val watchlistCount: Int = watchlistCount
}
