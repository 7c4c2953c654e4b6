/*
 * Fills in an analytics event for a click on an asset. The kind selects the event name, and every
 * branch then records the asset's id and title under the contentId and title keys.
 */
package app.page.ui

import analytics.AnalyticsEvent
import app1001.common.domain.model.Asset

private class AssetClickTracker(val kind: Int, val asset: Asset) : Function1<AnalyticsEvent, Unit> {
    override fun invoke(trackBlock: AnalyticsEvent) {
        // Kinds 0 to 4 map to the favorites, search, recommendations, hero and carousel names, so
        // kind 2 and any value outside 0..4, such as 7, both yield recommendations.click.
        when (kind) {
            0 -> {
                trackBlock.name = "favorites.click-item"
                with(trackBlock) {
                    this.addProperty("contentId", asset.id)
                    this.addProperty("title", asset.title)
                    // The return inside with leaves invoke at once, and since nothing follows the
                    // when it only ends the branch early.
                    return
                }
            }

            1 -> {
                trackBlock.name = "search.click-item"
                with(trackBlock) {
                    this.addProperty("contentId", asset.id)
                    this.addProperty("title", asset.title)
                    return
                }
            }

            2 -> {
                trackBlock.name = "recommendations.click"
                with(trackBlock) {
                    this.addProperty("contentId", asset.id)
                    this.addProperty("title", asset.title)
                    return
                }
            }

            3 -> {
                trackBlock.name = "hero.click"
                with(trackBlock) {
                    this.addProperty("contentId", asset.id)
                    this.addProperty("title", asset.title)
                    return
                }
            }

            4 -> {
                trackBlock.name = "carousel.click-item"
                with(trackBlock) {
                    this.addProperty("contentId", asset.id)
                    this.addProperty("title", asset.title)
                    return
                }
            }

            else -> {
                trackBlock.name = "recommendations.click"
                with(trackBlock) {
                    this.addProperty("contentId", asset.id)
                    this.addProperty("title", asset.title)
                    return
                }
            }
        }
    }
}

/**
 * Thin alias that forwards each key/value pair to putProperty on the event.
 */
private fun AnalyticsEvent.addProperty(key: String, value: String) = putProperty(key, value)
