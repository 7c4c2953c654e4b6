/*
 * Fills an analytics event with details of one media asset and serves as the callback passed to
 * Analytics track calls. The kind given at construction picks the event name. Both events carry
 * the same six asset fields, and the playback event also adds the content tier.
 */
package app.details

import app.analytics.AnalyticsEvent
import contenttype.ContentTypeUtils
import app1001.common.domain.model.MediaAsset

class AnalyticsTrackingFunction(asset: MediaAsset, kind: Int) : kotlin.jvm.functions.Function1<AnalyticsEvent, Unit> {
    override fun invoke(event: AnalyticsEvent): Unit {
        // kind 0 tracks the subscribe click, any other value tracks playback
        when (kind) {
            0 -> {
                event.name = "subscribe_to_watch_clicked"
                event.put("content_title", asset.title)
                // Genre names are joined through the shared GenreNameSelector with joinToString's
                // default ", " separator.
                event.put("content_category", asset.genres.joinToString(transform = GenreNameSelector.INSTANCE::invoke))
                event.put("content_provider", asset.provider)
                event.put("content_type", ContentTypeUtils.contentTypeOf(asset).name)
                // Only an explicit true gives "true"; null and false both give "false".
                event.put("is_external", (asset.isExternalSource == true).toString())
                // A null package name is sent as an empty string.
                event.put("package_type", asset.packageName().orEmpty())
            }
            else -> {
                event.name = "play_title"
                event.put("content_title", asset.title)
                event.put("content_category", asset.genres.joinToString(transform = GenreNameSelector.INSTANCE::invoke))
                event.put("content_provider", asset.provider)
                event.put("content_type", ContentTypeUtils.contentTypeOf(asset).name)
                event.put("is_external", (asset.isExternalSource == true).toString())
                event.put("package_type", asset.packageName().orEmpty())
                event.put("content_tier", asset.contentTier)
            }
        }
    }

    private val asset: MediaAsset = asset
    private val kind: Int = kind
}
